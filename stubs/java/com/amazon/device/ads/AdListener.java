// Stand-in for Amazon Mobile Ads' com.amazon.device.ads.AdListener (not served on Maven Central).
// The stand-in ads only ever call onAdFailedToLoad.
package com.amazon.device.ads;

public interface AdListener {
    void onAdCollapsed(Ad ad);

    void onAdDismissed(Ad ad);

    void onAdExpanded(Ad ad);

    void onAdFailedToLoad(Ad ad, AdError error);

    void onAdLoaded(Ad ad, AdProperties properties);
}
