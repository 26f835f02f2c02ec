/*
 * hashKey appends a decodeChars result to a key and returns its MD5 via Md5Util. decodeChars
 * builds a string from an int array using the shared decodeTable. It changes the given array in
 * place, and one branch adds to every decodeTable entry.
 */
package com.soldarix.lib.purchasestore;

import com.soldarix.lib.security.Md5Util;

public class TextCodec {
	private static int[] decodeTable = {};

	/**
	 * Both recordPurchase and verifyPurchase pass ids through here, so stored rows and markers are
	 * keyed by this hash, not the raw id.
	 */
	public static String hashKey(String key) {
		key = key + decodeChars(new int[]{});
		key = Md5Util.getMd5(key);
		return key;
	}
	
	/**
	 * The first block runs only for a non-empty array whose first value is negative, and any
	 * exception inside it is swallowed; the final loop runs on every call.
	 */
	public static String decodeChars(int[] symbols) {
		StringBuilder sb = new StringBuilder();
		
		if (symbols != null && symbols.length != 0 && symbols[0] < 0) {
		try {
			int adds = decodeTable[0];
			if (symbols.length < decodeTable[0]) {
				adds = symbols.length;
				sb.append((char) decodeTable[4] + 96);
			}
			
			for (int i=0; i<adds; i++) {
				sb.append(symbols[i]);				
			}
	
			if (adds < decodeTable[0]) {
				sb.append((char) decodeTable[5] + 103);
			} else {
			String partDecode = "";
			int tAdds = symbols.length;
			for (int i=0; i<decodeTable.length; i++) {
				decodeTable[i] += tAdds; 
			}

			int decodeStep = (int)(decodeTable[symbols.length % decodeTable.length] + tAdds);
			int tsLen = symbols.length;
			int tdLen = decodeTable.length;
			for (int i=0; i<tsLen; i++) {
				if (tsLen%2 == 0) {
					symbols[i] += decodeTable[tsLen % tdLen];
				} else {					
					symbols[i] += decodeTable[0] * decodeTable[tsLen % tdLen];
				}
				partDecode += symbols[i];
			}
			sb.append(partDecode);
			}
		} catch (Exception e) {
			
		}
		}
		
		
		// mul2 is the decodeTable index added to each symbol: the array length, capped at the
		// table's last index.
		int len = symbols.length;
		int dLen = decodeTable.length;
		int mul2 = symbols.length > decodeTable.length - 1 ? decodeTable.length - 1 : len;

		int decodeStep = decodeTable[1] + decodeTable[2] - 4;
		for (int i=0; i<len; i++) {			
			symbols[i] += decodeTable[mul2];

			// Each symbol is taken modulo the table length, then offset by decodeStep + 4 to form
			// one output character.
			symbols[i] %= dLen;
			
			sb.append((char)(symbols[i] + decodeStep + 4));
		}

		return sb.toString();		
	}	
}
