// Stand-in for Amazon Mobile Ads' com.amazon.device.ads.AdSize (not served on Maven Central): the
// banner sizes the app asks for, plain tokens.
package com.amazon.device.ads;

public final class AdSize {
    public static final AdSize SIZE_AUTO = new AdSize();
    public static final AdSize SIZE_1024x50 = new AdSize();

    private AdSize() {
    }
}
