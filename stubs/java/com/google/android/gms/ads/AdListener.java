// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (Play services ads, an
// AAR only). The callbacks an app overrides; the stand-in ads (AdView, InterstitialAd) only ever
// call onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
