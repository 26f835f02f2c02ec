// Stand-in for Facebook Audience Network's com.facebook.ads.AdError (an AAR only) under its
// obfuscated member names: a() the error code, b() the message. The stand-in ads report
// NETWORK_ERROR (1000, "Network Error"): no ad server is reached.
package com.facebook.ads;

public class AdError {
    static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** getErrorCode */
    public int a() {
        return code;
    }

    /** getErrorMessage */
    public String b() {
        return message;
    }
}
