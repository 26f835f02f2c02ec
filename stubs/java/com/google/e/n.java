// Stand-in for the in-app billing helper (Google's IabHelper sample library) under its
// obfuscated name; billing services are not rebuilt.
// OnIabPurchaseFinishedListener.
package com.google.e;

public interface n {
    void a(q result, s purchase);
}
