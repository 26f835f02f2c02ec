package com.soldarix.lib.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, readers and writers in the order given. Null entries are passed over and a
 * failing close does not stop the others, so it is safe in finally blocks.
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    public static void closeQuietly(Closeable... items) {
        if (items == null) {
            return;
        }
        for (Closeable item : items) {
            if (item != null) {
                try {
                    item.close();
                } catch (IOException e) {
                    // quiet by design
                }
            }
        }
    }

    public static void close(Closeable... items) {
        closeQuietly(items);
    }

    public static void closeStream(Closeable... items) {
        closeQuietly(items);
    }
}
