// Stand-in for Facebook Audience Network (an AAR only): obfuscated com.facebook.ads.b, the ad a
// native-ad listener (j) is told about; x, the native ad, is one.
package com.facebook.ads;

public interface b {
}
