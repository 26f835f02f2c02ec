package org.apache.a.b.c.d;

import java.io.IOException;
import java.io.InputStream;

import org.apache.a.b.c.b_2;
import org.tukaani.xz.SingleXZInputStream;
import org.tukaani.xz.XZ;
import org.tukaani.xz.XZInputStream;

/**
 * Reads through an XZInputStream when exact is true and a SingleXZInputStream otherwise. Every read
 * result is passed to the inherited a method.
 */
public class a_2 extends b_2 {
    private final InputStream a;

    public a_2(InputStream in) throws IOException {
        this(in, false);
    }

    public a_2(InputStream in, boolean exact) throws IOException {
        if (exact) {
            this.a = new XZInputStream(in);
        } else {
            this.a = new SingleXZInputStream(in);
        }
    }

    @Override
    public int available() throws IOException {
        return this.a.available();
    }

    @Override
    public void close() throws IOException {
        this.a.close();
    }

    // Checks whether the first bytes of the buffer match the signature in XZ.HEADER_MAGIC.
    public static boolean a(byte[] bytes, int length) {
        if (length < XZ.HEADER_MAGIC.length) {
            return false;
        }
        for (int i = 0; i < XZ.HEADER_MAGIC.length; i++) {
            if (bytes[i] != XZ.HEADER_MAGIC[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int read() throws IOException {
        int ret = this.a.read();
        // A single-byte read is passed on as 1, or as -1 at end of stream. The array read passes
        // its result in the same way.
        a(ret != -1 ? 1 : -1);
        return ret;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int ret = this.a.read(b, off, len);
        // ret is -1 at end of stream and is passed on unchanged.
        a(ret);
        return ret;
    }

    @Override
    public long skip(long n) throws IOException {
        return this.a.skip(n);
    }
}
