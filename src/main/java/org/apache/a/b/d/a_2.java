/*
 * Static helpers that format a listing line for an entry, convert between strings and bytes in the
 * ASCII charset, and compare byte regions. Every region comparison ends in the seven-argument a,
 * which compares byte by byte over the shorter length and then, only when zeroPad is set, accepts
 * extra trailing zero bytes in the longer region. The string overloads encode to ASCII first and
 * reuse that comparison without padding. Each UnsupportedEncodingException is rethrown as an
 * unchecked RuntimeException.
 */
package org.apache.a.b.d;

import java.io.UnsupportedEncodingException;

public class a_2 {
    /**
     * Builds a type flag, one space, the size right-aligned in a field of at least seven
     * characters, another space and the name. For size 42 the loop runs for i = 7 down to 3,
     * adding five spaces, giving "-      42 name"; sizes of seven or more digits get no padding.
     */
    public static String a(org.apache.a.b.a.a_2 entry) {
        StringBuffer sb = new StringBuffer();
        sb.append(entry.isDirectory() ? 'd' : '-');
        String size = Long.toString(entry.getSize());
        sb.append(' ');
        for (int i = 7; i > size.length(); i--) {
            sb.append(' ');
        }
        sb.append(size);
        sb.append(' ').append(entry.getName());
        return sb.toString();
    }

    public static String a(byte[] bytes) {
        try {
            return new String(bytes, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String a(byte[] bytes, int offset, int length) {
        try {
            return new String(bytes, offset, length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Compares against the whole of to with no zero padding, so a length difference alone makes
     * the result false.
     */
    public static boolean a(String s, byte[] to) {
        return a(s, to, 0, to.length);
    }

    public static boolean a(String s, byte[] to, int toOff, int len) {
        try {
            byte[] bytes = s.getBytes("ASCII");
            return a(bytes, 0, bytes.length, to, toOff, len, false);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean a(byte[] beginning, int aoff, int alen, byte[] offset, int ooff, int olen) {
        return a(beginning, aoff, alen, offset, ooff, olen, false);
    }

    /**
     * Same as the six-argument a but with zeroPad set: for example {1, 2} equals {1, 2, 0, 0}
     * here, while a returns false for that pair.
     */
    public static boolean b(byte[] beginning, int aoff, int alen, byte[] offset, int ooff, int olen) {
        return a(beginning, aoff, alen, offset, ooff, olen, true);
    }

    /**
     * Returns false at the first differing byte within minLen; once that prefix matches, equal
     * lengths give true and unequal lengths give true only with zeroPad. Indexes are not checked
     * against the arrays, so each region must fit its array from its offset or an
     * ArrayIndexOutOfBoundsException follows. Two empty regions compare equal.
     */
    public static boolean a(byte[] beginning, int aoff, int alen, byte[] offset, int ooff, int olen, boolean zeroPad) {
        boolean equals;
        int minLen = alen < olen ? alen : olen;
        int i = 0;
        while (true) {
            if (i >= minLen) {
                if (alen == olen) {
                    equals = true;
                } else if (zeroPad) {
                    // The longer region must contain only zero bytes beyond the common length.
                    if (alen > olen) {
                        for (int z = olen; z < alen; z++) {
                            if (beginning[z + aoff] != 0) {
                                return false;
                            }
                        }
                    } else {
                        for (int z2 = alen; z2 < olen; z2++) {
                            if (offset[z2 + ooff] != 0) {
                                return false;
                            }
                        }
                    }
                    equals = true;
                } else {
                    equals = false;
                }
                break;
            } else {
                if (beginning[aoff + i] != offset[ooff + i]) {
                    equals = false;
                    break;
                }
                i++;
            }
        }
        return equals;
    }

    public static boolean a(byte[] beginning, byte[] offset) {
        return a(beginning, 0, beginning.length, offset, 0, offset.length, false);
    }

    public static boolean a(byte[] beginning, byte[] offset, boolean zeroPad) {
        return a(beginning, 0, beginning.length, offset, 0, offset.length, zeroPad);
    }

    public static byte[] a(String s) {
        try {
            return s.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Private constructor keeps the class a holder of static methods only.
     */
    private a_2() {
    }
}
