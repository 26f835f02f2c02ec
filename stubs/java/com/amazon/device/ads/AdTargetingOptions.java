// Stand-in for Amazon Mobile Ads' com.amazon.device.ads.AdTargetingOptions (not served on Maven
// Central): empty targeting options.
package com.amazon.device.ads;

public class AdTargetingOptions {
    public AdTargetingOptions() {
    }
}
