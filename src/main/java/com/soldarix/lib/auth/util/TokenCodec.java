/*
 * Reversible character shift for stored tokens; encode and decode must agree on the key rule k =
 * pos2 + pos1/2, with 3 used when that is 0.
 */
package com.soldarix.lib.auth.util;

import java.util.zip.Adler32;
import java.util.zip.Checksum;

/**
 * Shifts every character by a key derived from the Adler-32 checksum;
 * the two key digits are stored at the start and end of the encoded string.
 */
public class TokenCodec {
    public static String encode(String v) {
        if (!v.isEmpty()) {
            byte[] bytes = v.getBytes();
            Checksum checksum = new Adler32();
            checksum.update(bytes, 0, bytes.length);
            long checksumValue = checksum.getValue();

            int pos1 = (int) (checksumValue % 10);
            int pos2 = (int) ((checksumValue / 10) % 10);

            // A checksum ending in 47 gives pos1 7, pos2 4 and k 7, so "ab" encodes to "4hi7".
            int k = pos1 / 2 + pos2;
            if (k == 0) {
                k = 3;
            }

            String s = "" + pos2;
            for (int i = 0; i < v.length(); i++) {
                s += Character.toChars((int) v.charAt(i) + k)[0];
            }
            s += pos1;

            return s;
        } else
            return "";
    }

    public static String decode(String v) {
        String res = "";

        try {
            if (!v.isEmpty()) {
                // The first character is pos2 and the last is pos1, so this equals the encode key;
                // a non-digit at either end throws and yields "".
                int k = Integer.parseInt("" + v.charAt(0)) + Integer.parseInt("" + v.charAt(v.length() - 1)) / 2;
                if (k == 0) {
                    k = 3;
                }
                for (int i = 1; i < v.length() - 1; i++) {
                    res += Character.toChars((int) v.charAt(i) - k)[0];
                }
            }
        } catch (NumberFormatException e) {
        }

        return res;
    }
}
