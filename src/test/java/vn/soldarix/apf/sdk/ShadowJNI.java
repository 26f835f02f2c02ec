package vn.soldarix.apf.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import vn.soldarix.apf.core.JNI;

/**
 * Test stand-in for the engine's native library libcmn, which comes with the native-programs
 * issue: the class loads without it, and its native calls (MIME table, PPD options) answer
 * nothing (0 or null).
 */
@Implements(JNI.class)
public class ShadowJNI {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
