// Stand-in for the in-app billing helper (Google's IabHelper sample library) under its
// obfuscated name; billing services are not rebuilt.
// Purchase: b = order id, d = sku, e = purchase time, f = purchase state, g = token.
package com.google.e;

public class s {
    private final String orderId;
    private final String sku;
    private final long purchaseTime;
    private final int purchaseState;
    private final String token;

    public s(String orderId, String sku, long purchaseTime, int purchaseState, String token) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.token = token;
    }

    public String b() {
        return orderId;
    }

    public String d() {
        return sku;
    }

    public long e() {
        return purchaseTime;
    }

    public int f() {
        return purchaseState;
    }

    public String g() {
        return token;
    }
}
