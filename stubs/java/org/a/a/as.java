// Stand-in for xz's obfuscated XZ constants: hands on to org.tukaani.xz.
package org.a.a;

import org.tukaani.xz.XZ;

public class as {
    public static final byte[] a = XZ.HEADER_MAGIC;
}
