// Stand-in for Facebook Audience Network (an AAR only): obfuscated com.facebook.ads.j, the
// native-ad listener: a(b) loaded, a(b, i) failed, b(b) clicked. The stand-in native ad only ever
// calls a(b, i).
package com.facebook.ads;

public interface j {
    /** onAdLoaded */
    void a(b ad);

    /** onError */
    void a(b ad, i error);

    /** onAdClicked */
    void b(b ad);
}
