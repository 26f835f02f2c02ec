// Stand-in for xz's obfuscated XZInputStream: hands on to org.tukaani.xz.
package org.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.tukaani.xz.XZInputStream;

public class av extends XZInputStream {
    public av(InputStream in) throws IOException {
        super(in);
    }
}
