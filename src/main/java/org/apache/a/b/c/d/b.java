package org.apache.a.b.c.d;

import java.io.IOException;
import java.io.OutputStream;

import org.a.a.ad;
import org.a.a.aw;
import org.apache.a.b.c.c_2;

/**
 * Output stream whose writes, flush and close all go straight to an aw built over out.
 */
public class b extends c_2 {
    private final aw a;

    public b(OutputStream out) throws IOException {
        this.a = new aw(out, new ad());
    }

    /**
     * level only changes the ad handed to aw. The other constructor uses ad with no arguments.
     */
    public b(OutputStream out, int level) throws IOException {
        this.a = new aw(out, new ad(level));
    }

    public void a() throws IOException {
        this.a.a();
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
