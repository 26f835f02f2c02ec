// Stand-in for the Play licensing client (LVL) under its obfuscated name; the licence service
// is not rebuilt.
// AESObfuscator.
package com.google.android.b.a;

public class a_2 {
    public a_2(byte[] salt, String applicationId, String deviceId) {
    }
}
