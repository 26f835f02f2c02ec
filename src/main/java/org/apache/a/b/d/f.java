package org.apache.a.b.d;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one stream into another through a single reusable buffer and reports how many bytes
 * moved.
 */
public final class f {
    private f() {
    }

    public static long a(InputStream input, OutputStream output) throws IOException {
        return a(input, output, 8024);
    }

    /**
     * Reads until -1 and writes exactly the n bytes each read returned, adding n to count. Neither
     * stream is flushed or closed; that is left to the caller.
     */
    public static long a(InputStream input, OutputStream output, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long count = 0;
        while (true) {
            int n = input.read(buffer);
            if (-1 == n) {
                return count;
            }
            output.write(buffer, 0, n);
            count += n;
        }
    }
}
