// Stand-in for Facebook Audience Network (an AAR only): obfuscated com.facebook.ads.i, the error
// a native-ad listener (j) is given: a() the error code, b() the message. The stand-in native ad
// reports NETWORK_ERROR (1000, "Network Error"): no ad server is reached.
package com.facebook.ads;

public class i {
    static final i NETWORK_ERROR = new i(1000, "Network Error");

    private final int code;
    private final String message;

    public i(int code, String message) {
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
