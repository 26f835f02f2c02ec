// Stand-in for the in-app billing helper (Google's IabHelper sample library) under its
// obfuscated name; billing services are not rebuilt.
// IabResult: a = response code, b = message, c = isSuccess, d = isFailure.
package com.google.e;

public class q {
    private final int response;
    private final String message;

    public q(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int a() {
        return response;
    }

    public String b() {
        return message;
    }

    public boolean c() {
        return response == d.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean d() {
        return !c();
    }
}
