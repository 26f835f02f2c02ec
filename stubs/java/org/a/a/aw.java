// Stand-in for xz's obfuscated XZOutputStream (a() = finish): hands on to org.tukaani.xz.
package org.a.a;

import java.io.IOException;
import java.io.OutputStream;

import org.tukaani.xz.XZOutputStream;

public class aw extends XZOutputStream {
    public aw(OutputStream out, ad options) throws IOException {
        super(out, options);
    }

    public void a() throws IOException {
        finish();
    }
}
