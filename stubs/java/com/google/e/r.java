// Stand-in for the in-app billing helper (Google's IabHelper sample library) under its
// obfuscated name; billing services are not rebuilt.
// Inventory: a = sku details, b = owned purchase, by sku.
package com.google.e;

import java.util.HashMap;
import java.util.Map;

public class r {
    final Map<String, u> skuDetails = new HashMap<String, u>();
    final Map<String, s> purchases = new HashMap<String, s>();

    public u a(String sku) {
        return skuDetails.get(sku);
    }

    public s b(String sku) {
        return purchases.get(sku);
    }
}
