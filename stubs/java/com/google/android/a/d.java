// Stand-in for the old GCM client library (com.google.android.gcm, gcm.jar, not served on Maven
// Central) under its obfuscated name com.google.android.a.d, the GCMRegistrar: c(Context) is its
// one-argument set-up call (PushNotifier.initPushService). There is no GCM on this machine and
// nothing to set up: it does nothing.
package com.google.android.a;

import android.content.Context;

public final class d {
    private d() {
    }

    public static void c(Context context) {
    }
}
