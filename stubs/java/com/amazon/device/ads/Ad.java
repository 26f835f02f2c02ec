// Stand-in for Amazon Mobile Ads' com.amazon.device.ads.Ad (not served on Maven Central): what
// an AdListener is told about.
package com.amazon.device.ads;

public interface Ad {
}
