// Stand-in for Android's package installer unpacking an app's native libraries: Robolectric
// leaves ApplicationInfo.nativeLibraryDir unset, so the host (a test, the launcher) points it at
// the folder the build writes them to (-Dstarprint.nativeLibraryDir; pom.xml: target/native),
// where the engine opens its driver catalogue libADrv.so.
package cmn;

import android.content.Context;

public final class NativeLibraryDir {
    private NativeLibraryDir() {
    }

    public static void install(Context context) {
        String dir = System.getProperty("starprint.nativeLibraryDir");
        if (dir != null) {
            context.getApplicationInfo().nativeLibraryDir = dir;
        }
    }
}
