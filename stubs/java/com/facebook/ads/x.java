// Stand-in for Facebook Audience Network (an AAR only): obfuscated com.facebook.ads.x, the native
// ad as its listener's callers hold it (the base of NativeAd). No members are called on it.
package com.facebook.ads;

public abstract class x implements b {
    x() {
    }
}
