// Stand-in for the Play licensing client (LVL) under its obfuscated name; the licence service
// is not rebuilt.
// ServerManagedPolicy.
package com.google.android.b.a;

import android.content.Context;

public class t {
    public t(Context context, a_2 obfuscator) {
    }
}
