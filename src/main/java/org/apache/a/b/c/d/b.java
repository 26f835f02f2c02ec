package org.apache.a.b.c.d;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.a.b.c.c_2;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.XZOutputStream;

/**
 * Output stream whose writes, flush and close all go straight to an XZOutputStream built over out.
 */
public class b extends c_2 {
    private final XZOutputStream a;

    public b(OutputStream out) throws IOException {
        this.a = new XZOutputStream(out, new LZMA2Options());
    }

    /**
     * level only changes the LZMA2Options handed to XZOutputStream. The other constructor uses
     * LZMA2Options with no arguments.
     */
    public b(OutputStream out, int level) throws IOException {
        this.a = new XZOutputStream(out, new LZMA2Options(level));
    }

    public void a() throws IOException {
        this.a.finish();
    }

    @Override
    public void close() throws IOException {
        this.a.close();
    }

    @Override
    public void flush() throws IOException {
        this.a.flush();
    }

    @Override
    public void write(int b) throws IOException {
        this.a.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        this.a.write(b, off, len);
    }
}
