// Stand-in for Amazon Mobile Ads' com.amazon.device.ads.AdProperties (not served on Maven
// Central): the properties of a loaded ad. The stand-in ads never load, so none is made.
package com.amazon.device.ads;

public final class AdProperties {
    private AdProperties() {
    }
}
