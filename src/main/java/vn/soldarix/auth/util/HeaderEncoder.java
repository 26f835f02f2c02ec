/*
 * Packs a key and value into one string. The first character is 'A' plus the key length, then each
 * uppercased key byte is shifted by 17, then the value bytes follow unchanged. For example, key
 * "id" with value "7" gives 'C', 'Z' (73+17), 'U' (68+17), '7', which is "CZU7".
 */
package vn.soldarix.auth.util;

public class HeaderEncoder {
    public static String encodeHeader(String key, String value) throws Exception {
        if(key == null || key.length() == 0) {
            throw new Exception("Header is null or empty");
        }

        // The key is uppercased before its length is taken, so "id" and "ID" encode identically.
        key = key.toUpperCase();
        int keyLen = key.length();
        if(keyLen > 0xff) {
            throw new Exception("Header larger than 255 bytes is not supported!");
        }

        // A null value encodes the same as an empty one: the output is just the length character
        // and the key.
        if(value == null) {
            value = "";
        }

        int pos = 0;
        int len = 1 + keyLen + value.length();
        byte buf[] = new byte[len];

        // set header length
        buf[pos++] = (byte) ('A' + keyLen);

        // set header
        byte keyArray[] = key.getBytes();
        for (int i = 0; i < keyArray.length; i++, pos++) {
            buf[pos] = (byte) ((int) (keyArray[i] & 0xff) + 17);
        }

        // set value
        byte valueArray[] = value.getBytes();
        for (int i = 0; i < valueArray.length; i++, pos++) {
            buf[pos] = (byte) (valueArray[i]);
        }

        String encodedHeader = new String(buf);
        return encodedHeader;
    }
}
