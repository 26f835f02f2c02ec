// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (Play services ads, an AAR
// only): the banner size the app asks for, a plain token.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
