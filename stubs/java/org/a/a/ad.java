// Stand-in for xz's obfuscated LZMA2Options: hands on to org.tukaani.xz.
package org.a.a;

import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.UnsupportedOptionsException;

public class ad extends LZMA2Options {
    public ad() {
    }

    public ad(int preset) throws UnsupportedOptionsException {
        super(preset);
    }
}
