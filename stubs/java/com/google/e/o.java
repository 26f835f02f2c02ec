// Stand-in for the in-app billing helper (Google's IabHelper sample library) under its
// obfuscated name; billing services are not rebuilt.
// OnIabSetupFinishedListener.
package com.google.e;

public interface o {
    void a(q result);
}
