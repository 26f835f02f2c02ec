// Stand-in for the Play licensing client (LVL) under its obfuscated name; the licence service
// is not rebuilt.
// LicenseChecker: every check (a(n)) is refused as not licensed.
package com.google.android.b.a;

import android.content.Context;

public class j {
    /** Policy.NOT_LICENSED */
    static final int NOT_LICENSED = 0x0231;

    public j(Context context, t policy, String encodedPublicKey) {
    }

    /** checkAccess */
    public void a(n callback) {
        callback.b(NOT_LICENSED);
    }

    /** onDestroy */
    public void a() {
    }
}
