/*
 * Hashes a string's default-charset bytes with SHA-1 and returns lowercase hex.
 */
package vn.soldarix.util;

public class Sha1Util {
    public static String getSha1Hex(String clearString)
    {
        StringBuffer buffer = new StringBuffer();
        try{
            java.security.MessageDigest messageDigest = CryptoFactory.getMessageDigest("SHA1");
            // If no provider offers SHA1, the null digest throws here and the method returns an
            // empty string.
            byte[] bytes = messageDigest.digest(clearString.getBytes());
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps two, so 0x0A gives
                // "10a" and then "0a".
                buffer.append(Integer
                        .toString((bytes[i] & 0xFF) + 0x100, 16)
                        .substring(1));
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
}
