/*
 * Stores the chosen Google email and per-user tokens in default shared preferences, under keys
 * built by joining strings. For example, service "drive" gives the email key "gpsdriveu", and user
 * "a@x" gives the token key "gpsdrivea@xtk".
 */
package com.soldarix.lib.auth;

import android.content.Context;

import com.soldarix.lib.util.SharedPrefs;

public class AuthPrefs {

	private final static String PREFIX = "gps";
	private final static String USER_SUFFIX = "u";
	private final static String TOKEN_SUFFIX = "tk";


	public static String getSavedEmail(Context context, String service){
		// Passes "" as the default value for when nothing has been saved.
		return (String)SharedPrefs.getDefault(context, PREFIX+service+USER_SUFFIX, "");
	}

	public static void saveEmail(Context context, String service, String email){
		SharedPrefs.putDefault(context, PREFIX+service+USER_SUFFIX, (Object) email);
	}

	public static void saveToken(final Context context, final String service, final String user, final String token) {
		SharedPrefs.putDefault(context, PREFIX+service+user+TOKEN_SUFFIX, (Object) token);
	}

	public static String getSavedToken(Context context, String service, String user){
		return (String)SharedPrefs.getDefault(context, PREFIX+service+user+TOKEN_SUFFIX, "");
	}

	public static void clearSavedEmail(Context context, String service) {
		// Called after a declined recovery so that the next pass asks for an account again.
		SharedPrefs.removeDefault(context, PREFIX+service+USER_SUFFIX);
	}
}
