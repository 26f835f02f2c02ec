/*
 * Wraps RSA key generation, encryption and key serialization, exchanging keys and ciphertext as
 * Base64 text. Cipher, KeyFactory and KeyPairGenerator objects come from ProviderLookup, and a
 * null from there surfaces as an exception that the local catch absorbs. Failures never propagate:
 * the string methods return an empty string and the key methods return null, so callers detect
 * errors by the returned value.
 */
package vn.soldarix.security.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaHelper {
	private static final String RSA_ALGORITHM = "RSA";

	/**
	 * PKCS#1 v1.5 padding with a 2048-bit key caps plaintext at 256 - 11 = 245 bytes of UTF-8 and
	 * always produces 256 bytes of ciphertext.
	 */
	private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	private static final int KEY_SIZE = 2048;
	private static final String CHARSET= "UTF-8";



	/**
	 * @param enc encrypted message is encoded as base64
	 * @param key Private key of receiver to decrypted encrypted message
	 * @return plain message
	 * 
	 */
	public static String decrypt(String enc, PrivateKey key) {		
		String message = "";
		try{
			byte[] dec = fromBase64(enc);

			Cipher rsa = ProviderLookup.getCipher(RSA_TRANSFORMATION);
			rsa.init(Cipher.DECRYPT_MODE, key);
			 // Throws on a wrong key, corrupted Base64, or ciphertext not made with the matching
			 // public key, and each case leaves message empty.
			 byte[] result = rsa.doFinal(dec);
			 message = new String(result,CHARSET);
		}
		catch(Exception ex){

		}
		return message;
	}

	/*
	 * Encrypt message using the given public key
	 * Resolved response is encoded as base64
	 * 
	 */
	public static String encrypt(String message, PublicKey key){
		String result="";
		try{
			Cipher rsa = ProviderLookup.getCipher(RSA_TRANSFORMATION);						 
			rsa.init(Cipher.ENCRYPT_MODE, key); 						
			// A message over 245 UTF-8 bytes, or a null message, throws here, so the result stays
			// empty.
			byte [] enc = rsa.doFinal(message.getBytes(CHARSET));
			result = toBase64(enc);
		}
		catch(Exception ex){

		}
		return result;
	}
	
	public static String encodePrivateKey(PrivateKey key)
	{
		String result="";
		 try {
			 result = toBase64(key.getEncoded());
		 } catch (Exception e) {
		 }		 
		 return result;
	}
	
	public static String encodePublicKey(PublicKey key)
	{
		String result="";
		 try {
			result = toBase64(key.getEncoded());
		 } catch (Exception e) {
		 }		 
		 return result;
		
	}


    private static String toBase64(byte[] input){   
    	// The DEFAULT flag wraps output with line breaks, so a 256-byte ciphertext becomes 344
    	// Base64 characters spread over several lines; fromBase64 accepts this form.
    	return Base64.encodeToString(input,Base64.DEFAULT);
    }	
	
	/*
	 * Generate the client asymmetric keys
	 */
	public static KeyPair generateKeyPair(){
		KeyPair key = null;
		try {			
			KeyPairGenerator kg = ProviderLookup.getKeyPairGenerator(RSA_ALGORITHM);
			kg.initialize(KEY_SIZE);
			key =  kg.genKeyPair();
		} catch (Exception e) {			
		}
		
		return key;
	}
	
	/*
	 * Construct PublicKey from base64 encoded x509 key spec
	 * 
	 */
	public static PublicKey decodePublicKey(String base64PublicKey){
		PublicKey result = null;

		try {			
			 KeyFactory keyfactory = ProviderLookup.getKeyFactory(RSA_ALGORITHM);
			 // Expects the X.509 SubjectPublicKeyInfo bytes that getEncoded returns for an RSA
			 // public key, so encodePublicKey output round-trips.
			 X509EncodedKeySpec spec = new  X509EncodedKeySpec(fromBase64(base64PublicKey));
			 result = keyfactory.generatePublic(spec);
        } catch (Exception ex) {       	
        
        }
		return result;
	}
	
	
	
	/*
	 * Construct PrivateKey from base64 encoded PKCS#8 key spec
	 * 
	 */
	public static PrivateKey decodePrivateKey(String base64PrivateKey)
	{
		PrivateKey result = null;
		try {
			KeyFactory keyFactory = ProviderLookup.getKeyFactory(RSA_ALGORITHM);

			// Expects PKCS#8 bytes, the format getEncoded returns for RSA private keys, so
			// encodePrivateKey output round-trips.
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(fromBase64(base64PrivateKey));			
			result = keyFactory.generatePrivate(spec);
			
        } catch (Exception ex) {   
        }
		
		return result;
	}

	
	
	
	private static byte[] fromBase64(String input)
	{
		return Base64.decode(input,Base64.DEFAULT) ;
	}	
}
