// Stand-in for Facebook Audience Network's com.facebook.ads.AdListener (an AAR only) under its
// obfuscated member names: a(Ad) loaded, a(Ad, AdError) failed, b(Ad) clicked. The stand-in ads
// only ever call a(Ad, AdError).
package com.facebook.ads;

public interface AdListener {
    /** onAdLoaded */
    void a(Ad ad);

    /** onError */
    void a(Ad ad, AdError error);

    /** onAdClicked */
    void b(Ad ad);
}
