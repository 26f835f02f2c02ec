// Stand-in for the in-app billing helper (Google's IabHelper sample library) under its
// obfuscated name; billing services are not rebuilt.
// SkuDetails: a = sku, g = title, c = price.
package com.google.e;

public class u {
    private final String sku;
    private final String title;
    private final String price;

    public u(String sku, String title, String price) {
        this.sku = sku;
        this.title = title;
        this.price = price;
    }

    public String a() {
        return sku;
    }

    public String g() {
        return title;
    }

    public String c() {
        return price;
    }
}
