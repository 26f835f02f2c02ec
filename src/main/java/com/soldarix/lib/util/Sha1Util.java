/*
 * Hashes a string's default-charset bytes with SHA-1 into 40 lower-case hex characters, or returns
 * an empty string if hashing fails.
 */
package com.soldarix.lib.util;

import java.security.MessageDigest;

public class Sha1Util {
	
	public static String sha1(String my) {
		StringBuffer sha1 = new StringBuffer();
		try {
			byte[] digest = MessageDigest.getInstance("SHA1").digest(
					my.getBytes());
			for (int i = 0; i < digest.length; i++) {
				sha1.append(Integer.toString((digest[i] & 0xff) + 0x100, 16)
						.substring(1));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sha1.toString();
	}

}
