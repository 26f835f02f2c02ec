// Stand-in for xz's obfuscated SingleXZInputStream: hands on to org.tukaani.xz.
package org.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.tukaani.xz.SingleXZInputStream;

public class ao extends SingleXZInputStream {
    public ao(InputStream in) throws IOException {
        super(in);
    }
}
