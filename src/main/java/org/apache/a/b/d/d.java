/*
 * Input filter that counts the bytes actually delivered by the wrapped stream, exposed through
 * a(). Skipped bytes are not counted, since skip is inherited from FilterInputStream and bypasses
 * these reads.
 */
package org.apache.a.b.d;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class d extends FilterInputStream {
    /**
     * Running total, starting at zero and only growing.
     */
    private long a;

    public d(InputStream in) {
        super(in);
    }

    public long a() {
        return this.a;
    }

    /**
     * Open to subclasses so they can add their own counts; -1 is ignored so raw end-of-stream
     * results can be passed in unchecked.
     */
    protected final void a(long value) {
        if (value != -1) {
            this.a += value;
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read() throws IOException {
        int result = this.in.read();
        if (result >= 0) {
            a(1L);
        }
        return result;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] b) throws IOException {
        // Routes through the three-argument read so the bytes are counted there once.
        return read(b, 0, b.length);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] b, int off, int len) throws IOException {
        int result = this.in.read(b, off, len);
        // An end-of-stream -1 adds nothing to the total.
        if (result >= 0) {
            a(result);
        }
        return result;
    }
}
