// Stand-in for Facebook Audience Network (an AAR only): obfuscated com.facebook.ads.i, the error
// a native-ad listener (j) is given: a() the error code, b() the message. The stand-in native ad
// reports NETWORK_ERROR (1000, "Network Error"): no ad server is reached.
package com.facebook.ads;

public class i extends AdError {
    static final i NETWORK_ERROR = new i(1000, "Network Error");

    public i(int code, String message) {
        super(code, message);
    }
}
