// Stand-in for the in-app billing helper (Google's IabHelper sample library) under its
// obfuscated name; billing services are not rebuilt.
// QueryInventoryFinishedListener.
package com.google.e;

public interface p {
    void a(q result, r inventory);
}
