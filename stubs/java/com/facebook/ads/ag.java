// Stand-in for Facebook Audience Network (an AAR only): obfuscated com.facebook.ads.ag, a native
// ad's star rating (NativeAd.Rating): a() the value, b() the scale. The stand-in native ad never
// loads, so none is ever handed out.
package com.facebook.ads;

public class ag {
    private final double value;
    private final double scale;

    ag(double value, double scale) {
        this.value = value;
        this.scale = scale;
    }

    /** getValue */
    public double a() {
        return value;
    }

    /** getScale */
    public double b() {
        return scale;
    }
}
