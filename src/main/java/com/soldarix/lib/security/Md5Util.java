package com.soldarix.lib.security;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

import com.soldarix.lib.logging.AppLog;

public class Md5Util {

	/**
	 * Hash using algorithm MD5, falling back to a name based UUID
	 * 
	 * @param customId Input
	 * @return String input in md5 format
	 */
	public static String getMd5(String customId) {
		String md5 = "";
		try {
			//Create MD5
			MessageDigest digest = MessageDigest.getInstance("MD5");

			//Hash
			digest.update(customId.getBytes(), 0, customId.length());

			//Convert
			byte[] bd = digest.digest();

			//Format to string format
			md5 = "";
			for (int i = 0; i < bd.length; i++) {
				// Mask to 0..255 so negative bytes do not sign-extend, e.g. (byte)0xF0 = -16
				// becomes 240, then "f0".
				int unsignInt = bd[i] & 0xFF;
				// Values 0..15 give a single hex digit, so pad them to two characters per byte.
				// That makes 32 characters, uppercased below.
				if (unsignInt <= 15) {
					md5 += "0";
				}
				md5 += Integer.toHexString(unsignInt);
			}
			//Finish
			customId = md5.toUpperCase();
		} catch (Exception e) {
			// On failure the result is a name-based UUID string with dashes instead of a
			// 32-character hash.
			AppLog.logError("Fail encrypt. Try UUDI", e);
			try {
				//Try create by UUID
				customId = UUID.nameUUIDFromBytes(customId.getBytes("utf8")).toString();
			} catch (UnsupportedEncodingException ue) {
				AppLog.logError("Fail UUDI", ue);
			}
		}
		// The hash, the UUID fallback, or the input unchanged if both attempts failed.
		return customId;
	}

	/**
	 * Caculating MD5 for a file
	 * 
	 * @param path Path to file
	 * @return MD5 for file
	 */
	public static String getFileMd5(String path) {
		//Compute digest
		byte[] digest = computeFileDigest(path);

		//Convert to String
		String md5 = "";
		for (byte bd : digest) {
			// Adding 0x100 forces three hex digits before dropping the first, e.g. 0x0A becomes
			// "10a", then "0a". The output is lowercase, unlike getMd5.
			md5 += Integer.toString((bd & 0xff) + 0x100, 16).substring(1);
		}
		// Empty string when the file could not be read, because the digest is then an empty array.
		return md5;
	}

	/**
	 * Returns an empty array on any failure, Errors included.
	 */
	private static byte[] computeFileDigest(String filePath) {
		byte[] buffer = new byte[1024];
		byte[] digest = new byte[0];
		try (InputStream is = new FileInputStream(filePath)) {
			MessageDigest complete = MessageDigest.getInstance("MD5");
			int numRead;
			do {
				numRead = is.read(buffer);
				if (numRead > 0) {
					complete.update(buffer, 0, numRead);
				}
			} while (numRead != -1);
			digest = complete.digest();
			is.close();
		} catch (Exception | java.lang.Error e) {
		}
		return digest;
	}
}
