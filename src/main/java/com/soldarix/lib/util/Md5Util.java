/*
 * Computes MD5 digests as hex strings: upper case for a string, lower case for a file's streamed
 * content.
 */
package com.soldarix.lib.util;

import com.soldarix.lib.log.LogUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.UUID;

public class Md5Util {
	
	/**
	 * Upper-case hex MD5 of the string; falls back to a name-based UUID on failure.
	 */
	public static String md5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] input = text.getBytes();
			md.update(input, 0, input.length);
			byte[] digest = md.digest();
			String result = new String();
			for (int i = 0; i < digest.length; i++) {
				int v = digest[i] & 0xFF;
				// Values up to 0xF get a leading zero so each byte gives two digits. For example,
				// 0x0A becomes "0a", then "0A" after toUpperCase.
				String appender = v <= 0xF ? "0" : "";
				appender += Integer.toHexString(v);
				result += appender;
			}
			return result.toUpperCase();
		} catch (Exception e) {
			LogUtil.logException(e);
		}
		// Reached only when hashing threw. A null text makes this step throw too, so null is
		// returned.
		try {
			UUID uuid = UUID.nameUUIDFromBytes(text.getBytes("utf8"));
			return uuid.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/**
	 * Lower-case hex MD5 of the file's content.
	 */
	public static String fileMd5(String filepath) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digestFile(filepath)) {
			// Adding 0x100 forces three hex digits and substring(1) drops the leading 1. For
			// example, 0x0A gives "10a", then "0a".
			sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
		}
		return sb.toString();
	}
	
	
	private static byte[] digestFile(String filepath) {
		// Stays empty if the file can't be read, so fileMd5 then returns an empty string.
		byte[] bytes = new byte[] {};
		try {
			byte[] buffer = new byte[1024];
			int numRead = 0;
			InputStream is = new FileInputStream(filepath);
			MessageDigest md = MessageDigest.getInstance("MD5");
			do {
				numRead = is.read(buffer);
				if (numRead > 0) {
					md.update(buffer, 0, numRead);
				}
			} while (numRead != -1);
			bytes = md.digest();
			is.close();
		} catch (Exception e) {
			LogUtil.logException(e);
		} catch (Error e) {
		}
		return bytes;
	}
	
}
