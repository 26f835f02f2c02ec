/*
 * Reads the printer alive-check interval, in seconds, from the default shared preferences.
 */
package com.soldarix.core.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrinterCheckSettings {

	public static final String PREF_KEY = "chk_prt_aliv";
	public static int[] CHECK_INTERVALS = new int[] {-1, 5, 10, 15, 20, 25, 30};
	public static int checkIntervalIndex = 0;
	
	public static int getCheckInterval(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// Without a stored value this returns CHECK_INTERVALS[0], which is -1.
		// PrinterStatusHandler treats that as no repeated checking.
		return sharedPref.getInt(PREF_KEY, CHECK_INTERVALS[checkIntervalIndex]);
	}
}
