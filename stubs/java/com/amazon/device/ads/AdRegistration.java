// Stand-in for Amazon Mobile Ads' com.amazon.device.ads.AdRegistration (not served on Maven
// Central): the app key and the test and log switches are taken and change nothing.
package com.amazon.device.ads;

public final class AdRegistration {
    private AdRegistration() {
    }

    public static void setAppKey(String appKey) {
    }

    public static void enableTesting(boolean enable) {
    }

    public static void enableLogging(boolean enable) {
    }
}
