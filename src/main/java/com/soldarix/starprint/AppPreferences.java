/*
 * Stores small app settings in the default SharedPreferences. The first kind is a per-hint counter
 * that turns a hint off once it reaches HINT_MAX_SHOWS. The second is a checking interval, which
 * the setter takes as seconds. Callers pair a shouldShow…Hint check with the matching
 * increment…Hint call each time they display that hint. They can also register a listener to react
 * when any of these keys is written.
 */
package com.soldarix.starprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

	/**
	 * These strings are the stored keys, so renaming one makes existing installs fall back to the
	 * default, because values saved under the old key are no longer read.
	 */
	public static final String KEY_NFR_HINT = "shw_dlt_nfr_hnt"; // do not change
	public static final String KEY_PRINTER_HINT = "shw_dlt_prt_hnt"; // do not change
	public static final String KEY_JOB_HINT = "shw_dlt_job_hnt"; // do not change
	public static final String KEY_CHECKING_INTERVAL = "checking_printer_interval_time"; // do not change
	
	/**
	 * Counts below this value allow the hint: counts 0 and 1 return true and 2 returns false, so
	 * with one increment per showing a hint appears twice.
	 */
	public static final int HINT_MAX_SHOWS = 2;

    /**
     * Values offered for the checking interval; nothing in this class checks that a stored
     * interval is one of them.
     */
    public static int[] INTERVAL_OPTIONS = {5, 10,15,20,25,30};
    /**
     * getCheckingInterval returns -1 when no interval has been saved, so callers can tell an unset
     * value from a real choice.
     */
    public static int DEFAULT_INTERVAL = -1;
    public static String[] INTERVAL_UNITS = {"cm","inch"};

	/**
	 * A key that was never written reads as 0, so on a fresh install every hint is allowed.
	 */
	private static int getHintCount(Context c, String key) {
		return PreferenceManager.getDefaultSharedPreferences(c)
				.getInt(key, 0);
	}

	/**
	 * commit() writes to storage synchronously on the calling thread, and its boolean result is
	 * discarded.
	 */
	private static void setHintCount(Context c, String key, int count) {
		PreferenceManager.getDefaultSharedPreferences(c).edit()
				.putInt(key, count).commit();
	}

	public static boolean shouldShowNfrHint(Context c) {
		return getHintCount(c, KEY_NFR_HINT) < HINT_MAX_SHOWS;
	}

	/**
	 * The counter has no upper bound: once it reaches HINT_MAX_SHOWS, further calls keep raising
	 * it while shouldShowNfrHint stays false.
	 */
	public static void incrementNfrHint(Context c) {
		int count = getHintCount(c, KEY_NFR_HINT);
		setHintCount(c, KEY_NFR_HINT, count + 1);
	}

	public static boolean shouldShowPrinterHint(Context c) {
		return getHintCount(c, KEY_PRINTER_HINT) < HINT_MAX_SHOWS;
	}

	public static void incrementPrinterHint(Context c) {
		int count = getHintCount(c, KEY_PRINTER_HINT);
		setHintCount(c, KEY_PRINTER_HINT, count + 1);
	}

	public static boolean shouldShowJobHint(Context c) {
		return getHintCount(c, KEY_JOB_HINT) < HINT_MAX_SHOWS;
	}

	public static void incrementJobHint(Context c) {
		int count = getHintCount(c, KEY_JOB_HINT);
		setHintCount(c, KEY_JOB_HINT, count + 1);
	}

    /**
     * The value is stored as given, with no range check, so storing -1 looks the same as the unset
     * default.
     */
    public static void setCheckingInterval(Context c, int seconds) {
       PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putInt(KEY_CHECKING_INTERVAL, seconds).commit();
    }
    
    
    public static int getCheckingInterval(Context c) {
       return PreferenceManager.getDefaultSharedPreferences(c)
                .getInt(KEY_CHECKING_INTERVAL, DEFAULT_INTERVAL);
    }

	/**
	 * SharedPreferences keeps registered listeners only through weak references, so the caller
	 * must hold its own reference or the listener can be collected and stop firing; pair each call
	 * with unregisterPreferenceListener.
	 */
	public static void registerPreferenceListener(Context c,
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		PreferenceManager.getDefaultSharedPreferences(c)
				.registerOnSharedPreferenceChangeListener(listener);
	}

	public static void unregisterPreferenceListener(Context c,
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		PreferenceManager.getDefaultSharedPreferences(c)
				.unregisterOnSharedPreferenceChangeListener(listener);
	}
}
