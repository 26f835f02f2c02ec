// Stand-in for Amazon Mobile Ads' com.amazon.device.ads.AdError (not served on Maven Central): a
// code and a message. The stand-in ads report NETWORK_ERROR: no ad server is reached.
package com.amazon.device.ads;

public final class AdError {
    public enum ErrorCode {
        NETWORK_ERROR,
        NETWORK_TIMEOUT,
        NO_FILL,
        INTERNAL_ERROR
    }

    static final AdError NETWORK_ERROR = new AdError(ErrorCode.NETWORK_ERROR, "No ad server reached");

    private final ErrorCode code;
    private final String message;

    AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
