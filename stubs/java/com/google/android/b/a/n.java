// Stand-in for the Play licensing client (LVL) under its obfuscated name; the licence service
// is not rebuilt.
// LicenseCheckerCallback: a = allow, b = dontAllow, c = applicationError.
package com.google.android.b.a;

public interface n {
    void a(int reason);

    void b(int reason);

    void c(int errorCode);
}
