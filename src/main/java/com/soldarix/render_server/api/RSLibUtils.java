package com.soldarix.render_server.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Static helpers for byte/long conversion, filename encoding and deflate compression of byte
 * ranges.
 */
public class RSLibUtils {
    
    private static final String TAG = RSLibUtils.class.getSimpleName();

    /**
     * Convert a byte[] array to long primitive value.
     *
     * @param bytes byte[] array with length of 8 bytes.
     * @return the decoded value, or Long.MAX_VALUE if the array is null or not 8 bytes long.
     */
    public static long bytesToLong(byte[] bytes) {
        long value = Long.MAX_VALUE;

        // Any other input returns Long.MAX_VALUE, so an array that really encodes Long.MAX_VALUE
        // looks the same as a rejected one.
        if (bytes != null && bytes.length == 8) {
            // Big-endian: after eight shifts the starting value is fully shifted out. Example:
            // {0,0,0,0,0,0,1,2} gives 258.
            for (int idx = 0; idx < 8; idx++) {
                value <<= 8;
                // The mask stops sign extension; without it, a byte of -1 would set every high
                // bit.
                value |= (bytes[idx] & 0xFF);
            }
        }

        return value;
    }

    /**
     * URL-encodes the given string into a filename-safe form.
     * Returns "unknown" for null or empty input.
     */
    public static String getSafeFilename(final String path) {
        String filename = "unknown";

        // On null, empty or an encoding failure the result stays "unknown". Example: "a b/c"
        // becomes "a+b%2Fc".
        if (path != null && path.length() != 0) {
            try {
                filename = URLEncoder.encode(path, "UTF-8");
            } catch (Exception e) {}
        }

        return filename;
    }

    /**
     * Convert a long primitive value to a byte[] array.
     *
     * @param value long type value
     * @return byte[8] array
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];

        // Inverse of bytesToLong, with the most significant byte first. Example: 258 gives
        // {0,0,0,0,0,0,1,2}.
        for (int idx = bytes.length - 1; idx >= 0; idx--) {
            bytes[idx] = (byte) (value & 0xFF);
            value >>= 8;
        }

        return bytes;
    }

    /**
     * Unzip given data stream.
     *
     * @param data deflate-compressed data.
     * @return unzipped data stream.
     * @throws IOException if the data is not in a valid compressed format.
     */
    public static byte[] unzipByteArray(final byte[] data, int offset, int length) throws IOException {
        // Input must use the same format zipByteArray produces, since both use default
        // Inflater/Deflater settings.
        Inflater decompresser = new Inflater();
        decompresser.setInput(data, offset, length);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[2048];

        try {
            while (!decompresser.finished()) {
                int read = decompresser.inflate(b);
                if (read == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new IOException("Compressed data is incomplete.");
                }
                bos.write(b, 0, read);
            }
            decompresser.end();

            return bos.toByteArray();
        } catch (DataFormatException e) {
            // A DataFormatException is reported as an IOException, so callers handle a single
            // exception type.
            throw new IOException("Attempting to unzip file that is not zipped.");
        } finally {
            decompresser.end();
            bos.close();
        }
    }

    /**
     * Compress a given data array with deflate.
     *
     * @param data data array to compress.
     * @param offset data offset where compression starts.
     * @param length data length for zipping.
     * @return the compressed data.
     * @throws IOException throws if writing to the output stream failed
     */
    public static byte[] zipByteArray(final byte[] data, int offset, int length) throws IOException {
        Deflater compressor = new Deflater();
        compressor.setInput(data, offset, length);
        // finish() must come before the loop; without it, finished() never turns true and the loop
        // never ends.
        compressor.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[2048];

        try {
            while (compressor.finished() == false) {
                int gotBytes = compressor.deflate(b);
                bos.write(b, 0, gotBytes);
            }

            compressor.end();
            return bos.toByteArray();
        } finally {
            bos.close();
        }
    }

}
