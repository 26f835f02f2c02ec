// Stand-in for commons-compress's obfuscated CompressorInputStream (a(int) = count).
package org.apache.a.b.c;

import org.apache.commons.compress.compressors.CompressorInputStream;

public abstract class b_2 extends CompressorInputStream {
    protected void a(int read) {
        count(read);
    }
}
