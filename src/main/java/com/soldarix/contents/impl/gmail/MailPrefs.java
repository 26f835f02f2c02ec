/*
 * Reads and writes string settings in one private SharedPreferences file, which holds the stored
 * mail account under ACCOUNT_KEY.
 */
package com.soldarix.contents.impl.gmail;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class MailPrefs {
	private static final String PREFS_NAME = "prefMail";
	public static final String ACCOUNT_KEY = "mAcc";
	/**
	 * Returns null for a null context or a missing key.
	 */
	public static String getPref (Context c, String key) {
		String ret = null;
		
		if (c != null) {
			SharedPreferences prefs = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			if (prefs != null) {
				ret = prefs.getString(key, null);
			}	
		}
		
		return ret;
	}
	
	/**
	 * An empty or null value removes the key; the result is commit's success flag, or false for a
	 * null context.
	 */
	public static boolean setPref (Context c, String key, String value) {
		boolean ret = false;
		
		if (c != null) {
			SharedPreferences prefs = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				if (TextUtils.isEmpty(value)) {
					ret = editor.remove (key).commit();
				} else {
					ret = editor.putString(key, value).commit();
				}				
			}	
		}
		
		return ret;
	}

}
