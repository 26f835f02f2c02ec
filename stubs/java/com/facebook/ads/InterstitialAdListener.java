// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAdListener (an AAR only)
// under its obfuscated member names: AdListener's calls plus c(Ad) displayed and d(Ad) dismissed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    /** onInterstitialDisplayed */
    void c(Ad ad);

    /** onInterstitialDismissed */
    void d(Ad ad);
}
