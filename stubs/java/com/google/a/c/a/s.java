// Stand-in for Google Analytics v3 (not served on Maven Central) under its obfuscated name
// com.google.a.c.a.s, the EasyTracker: s.a(Context) the one tracker, a(Activity) activityStart,
// b(Activity) activityStop, a(Map) send. Records nothing and sends nothing.
package com.google.a.c.a;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public final class s {
    private static final s INSTANCE = new s();

    private s() {
    }

    /** getInstance */
    public static s a(Context context) {
        return INSTANCE;
    }

    /** activityStart */
    public void a(Activity activity) {
    }

    /** activityStop */
    public void b(Activity activity) {
    }

    /** send */
    public void a(Map<String, String> hit) {
    }
}
