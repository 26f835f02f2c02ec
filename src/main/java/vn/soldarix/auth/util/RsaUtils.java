package vn.soldarix.auth.util;

import android.util.Base64;

import com.soldarix.lib.security2.CryptoFactory;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Variety of RSA utils
 */
public class RsaUtils {

    private static final String ALGORITHM = "RSA";
    /**
     * With PKCS#1 padding and a 2048-bit key, one block carries at most 245 bytes (256 minus 11),
     * so longer text cannot be encrypted in a single doFinal call.
     */
    private static final String CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String CHARSET = "UTF-8";
    private static final int KEY_SIZE = 2048;

    /**
     * @param encryptedB64 Base64 encoded form of encrypted data
     * @param rsaKey       The private key used for decryption
     * @return The decrypted text
     */
    public static String decryptWithPrivateKey(String encryptedB64, PrivateKey rsaKey)
            throws UnsupportedEncodingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Base64.decode throws IllegalArgumentException for malformed input. That exception is not
        // among the declared ones.
        byte[] recoveredBytes = fromBase64(encryptedB64);

        Cipher cipher = CryptoFactory.getCipher(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, rsaKey);
        byte[] rawBytes = cipher.doFinal(recoveredBytes);

        // Decoded as UTF-8, while encryptWithPublicKey uses the platform default charset for the
        // plaintext bytes.
        return new String(rawBytes, CHARSET);
    }

    /**
     * @param rawText    Text to be encrypted
     * @param publicKey  The public key for encryption
     * @return The encrypted and (then) base64 encoded text
     */
    public static String encryptWithPublicKey(String rawText, PublicKey publicKey)
            throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = CryptoFactory.getCipher(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] cipherBytes = cipher.doFinal(rawText.getBytes());
        String encryptedB64 = toBase64(cipherBytes);

        return encryptedB64;
    }

    /**
     * @param privateKey Key to get encoded
     * @return Base 64 encoded form
     */
    public static String encodePrivateKey(PrivateKey privateKey) {
        // Returns an empty string if encoding fails.
        String base64Form = "";
        try {
            base64Form = toBase64(privateKey.getEncoded());
        } catch (Exception ex) {
        }

        return base64Form;
    }

    /**
     * @param publicKey Key to get encoded
     * @return Base 64 encoded form
     */
    public static String encodePublicKey(PublicKey publicKey) {
        String base64Form = "";
        try {
            base64Form = toBase64(publicKey.getEncoded());
        } catch (Exception ex) {
        }

        return base64Form;
    }

    private static String toBase64(byte[] bytes) {
        // DEFAULT wraps lines at 76 characters and appends a newline. fromBase64 accepts that
        // form.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * @return A new generated key pair
     */
    public static KeyPair generateKeyPair() {
        // Returns null on any failure. AuthClient checks for null before using the pair.
        KeyPair keyPair = null;
        try {
            KeyPairGenerator keyGen = CryptoFactory.getKeyPairGenerator(ALGORITHM);
            keyGen.initialize(KEY_SIZE);
            keyPair = keyGen.genKeyPair();
        } catch (Exception ex) {
        }

        return keyPair;
    }

    /**
     * @param publicKeyB64 The public key, base64 encoded
     * @return The generated public key
     */
    public static PublicKey parsePublicKey(String publicKeyB64) {
        // Expects an X.509 SubjectPublicKeyInfo encoding. Returns null if the input cannot be
        // parsed.
        PublicKey publicKey = null;
        try {
            KeyFactory kf = CryptoFactory.getKeyFactory(ALGORITHM);
            X509EncodedKeySpec ks = new X509EncodedKeySpec(fromBase64(publicKeyB64));
            publicKey = kf.generatePublic(ks);
        } catch (Exception ex) {
        }

        return publicKey;
    }

    /**
     * @param privateKeyB64 The private key, base64 encoded
     * @return The generated private key
     */
    public static PrivateKey parsePrivateKey(String privateKeyB64) {
        // Expects a PKCS#8 encoding. Returns null if the input cannot be parsed.
        PrivateKey privateKey = null;
        try {
            KeyFactory kf = CryptoFactory.getKeyFactory(ALGORITHM);
            PKCS8EncodedKeySpec ks = new PKCS8EncodedKeySpec(fromBase64(privateKeyB64));
            privateKey = kf.generatePrivate(ks);
        } catch (Exception ex) {
        }

        return privateKey;
    }

    private static byte[] fromBase64(String b64) {
        return Base64.decode(b64, Base64.DEFAULT);
    }
}
