package com.soldarix.lib.security2;

import java.security.MessageDigest;

/**
 * Hash digest calculator
 */
public class DigestHex {
	
    /**
     * Get MD5 message digest of the given bytes
     * @param dataBytes to be digested
     * @return MD5 hex digest
     */
    public static String toMd5Hex(byte[] dataBytes) {
       // Returns null rather than throwing when the input is null or empty or MD5 cannot be
       // obtained.
       return toHexDigest(dataBytes, "MD5");
    }
    
    /**
     * Get message digest hex String
     * @param dataBytes to be digested
     * @param algorithm name
     * @return digest hex string
     */
    public static final String toHexDigest(byte[] dataBytes, String algorithm) {
    	
    	// Stays null for null or empty input, a missing algorithm, or any exception, so callers
    	// get null and never an empty string.
    	String hexStr = null;
    	
    	try {
    	
	    	if ((dataBytes != null) && 
	    		(dataBytes.length != 0)) {
	    	
		    	MessageDigest mDigest = CryptoFactory.getMessageDigest(algorithm);
		    	
		    	if (mDigest != null) {
		    	
			    	byte digestBytes[] = mDigest.digest(dataBytes);
			
			        // Convert the byte array into hex format
			        StringBuilder sb = new StringBuilder(2 * 1024);
			        int length = digestBytes.length;
			        int b;
			        for (int i = 0; i < length; i++) {          
			            // The mask drops sign extension so each byte is in 0..255.
			            b = (digestBytes[i] & 0x000000FF);
			            // Pads single-digit values so every byte gives exactly two uppercase
			            // characters; for example 0x0A becomes "0A", and a 16-byte MD5 digest
			            // gives 32 characters.
			            if (b <= 0x0F) {
			                sb.append('0');
			            }
			            
			            sb.append(Integer.toHexString(b).toUpperCase());
			        }
			        
			        hexStr = sb.toString();
		    	}
	    	}
    	} catch (Exception e) {}

        return hexStr;
    }
    
    /**
     * Get SHA1 message digest of the given bytes as hex String
     * @param dataBytes to be digested
     * @return SHA1 hex digest
     */
    public static String toSha1Hex(byte[] dataBytes) {
    	
    	// Same null rules as toMd5Hex.
    	return toHexDigest(dataBytes, "SHA1");
    }
}
