package org.apache.a.b.d;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output filter that forwards each write to the wrapped stream and keeps a running total of bytes
 * written, returned by a().
 */
public class e extends FilterOutputStream {
    private long a = 0;

    public e(OutputStream out) {
        super(out);
    }

    public long a() {
        return this.a;
    }

    /**
     * Adds value unless it is -1, the same rule as the input counter.
     */
    protected void a(long value) {
        if (value != -1) {
            this.a += value;
        }
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public void write(int b) throws IOException {
        // The count rises only after the underlying write returns, so a write that throws leaves
        // the total unchanged.
        this.out.write(b);
        a(1L);
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public void write(byte[] b, int off, int len) throws IOException {
        // Hands the whole range straight to out instead of FilterOutputStream's per-byte loop,
        // then counts len in full.
        this.out.write(b, off, len);
        a(len);
    }
}
