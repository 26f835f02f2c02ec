// Stand-in for Google Analytics v3 (not served on Maven Central) under its obfuscated name
// com.google.a.c.a.at, the GoogleAnalytics singleton: at.a(Context) the instance, a(boolean) a
// switch of it (dry run / opt-out), taken and changing nothing: nothing is ever recorded or sent.
package com.google.a.c.a;

import android.content.Context;

public final class at {
    private static final at INSTANCE = new at();

    private at() {
    }

    /** getInstance */
    public static at a(Context context) {
        return INSTANCE;
    }

    /** the dry-run / opt-out switch */
    public void a(boolean flag) {
    }
}
