// Stand-in for android.support.multidex.MultiDex (the multidex library, an AAR only): install does
// nothing, as on a platform that loads secondary dex files itself (this host has one class path).
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
