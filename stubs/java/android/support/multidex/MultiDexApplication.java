// Stand-in for android.support.multidex.MultiDexApplication (the multidex library, an AAR only):
// a plain Application. This host loads all classes from one class path, so there is nothing to
// install.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
