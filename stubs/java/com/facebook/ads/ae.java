// Stand-in for Facebook Audience Network (an AAR only): obfuscated com.facebook.ads.ae, a native
// ad's image (NativeAd.Image): b() width, c() height in pixels. The stand-in native ad never
// loads, so none is ever handed out.
package com.facebook.ads;

public class ae {
    private final int width;
    private final int height;

    ae(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getWidth */
    public int b() {
        return width;
    }

    /** getHeight */
    public int c() {
        return height;
    }
}
