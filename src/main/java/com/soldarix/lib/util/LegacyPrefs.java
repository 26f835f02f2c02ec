/*
 * Offers preference reads, writes and removals as per-type static methods, each in a default-file
 * form and a named-file form. Public methods pick the SharedPreferences instance: the default one
 * through PreferenceManager, or a named one in private mode. They then pass it to a private helper
 * for that type. Writes and removals go through commit and return its result, turning exceptions
 * into false. Reads pass the caller's default straight to the getter.
 */
package com.soldarix.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPrefs in this package covers most of the same operations through Object-typed methods, but
 * it stores no floats.
 */
@Deprecated
public class LegacyPrefs {
	
	
	/**
	 * Unlike the named methods, the default-file ones pass the context on without a null check.
	 */
	public static boolean removeDefault(Context context, String key) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return removeKey(prefs, key);
	}

	/**
	 * A null context returns false without touching any file.
	 */
	public static boolean removeNamed(Context context, String prefsName, String key) {
		boolean b1 = false;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			b1 = removeKey(prefs, key);
		}
		return b1;
	}

	/**
	 * Returns the commit result, so false means either the commit failed or writeFloat caught an
	 * exception.
	 */
	public static boolean putDefaultFloat(Context context, String key, float f) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return writeFloat(prefs, key, f);
	}
	
	public static boolean putDefaultInt(Context context, String key, int i) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return writeInt(prefs, key, i);
	}
	
	public static boolean putDefaultLong(Context context, String key, long l) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return writeLong(prefs, key, l);
	}
	
	public static boolean putDefaultString(Context context, String key, String s) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return writeString(prefs, key, s);
	}

	/**
	 * MODE_PRIVATE keeps the file readable only by the calling app. As with removal, a null
	 * context gives false.
	 */
	public static boolean putNamedFloat(Context context, String prefsName, String key,
			float f) {
		boolean b1 = false;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			b1 = writeFloat(prefs, key, f);
		}
		return b1;
	}
	
	/**
	 * Int and long values are stored as distinct types, so a value written by putNamedInt must be
	 * read with getNamedInt, not getNamedLong.
	 */
	public static boolean putNamedInt(Context context, String prefsName, String key, int i) {
		boolean b1 = false;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			b1 = writeInt(prefs, key, i);
		}
		return b1;
	}
	
	public static boolean putNamedLong(Context context, String prefsName, String key, long l) {
		boolean b1 = false;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			b1 = writeLong(prefs, key, l);
		}
		return b1;
	}
	
	/**
	 * A null string is handed to putString, which the platform treats the same as removing the
	 * key.
	 */
	public static boolean putNamedString(Context context, String prefsName, String key, String s) {
		boolean b1 = false;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			b1 = writeString(prefs, key, s);
		}
		return b1;
	}
	
	public static boolean putNamedBoolean(Context context, String prefsName,
			String key, boolean value) {
		boolean b1 = false;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			b1 = writeBoolean(prefs, key, value);
		}
		return b1;
	}
	
	public static boolean putDefaultBoolean(Context context, String key,
			boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return writeBoolean(prefs, key, value);
	}

	/**
	 * Any exception while editing or committing is swallowed and reported as false.
	 */
	private static boolean removeKey(SharedPreferences prefs, String key) {
		boolean b1 = false;
		try {
			b1 = prefs.edit().remove(key).commit();
		} catch (Exception e) {
		}
		return b1;
	}
	
	/**
	 * The read helpers have no try block. If a key holds another type, the getter throws
	 * ClassCastException to the caller.
	 */
	private static float readFloat(SharedPreferences prefs, String key, float def) {
		return prefs.getFloat(key, def);
	}
	
	private static int readInt(SharedPreferences prefs, String key, int def) {
		return prefs.getInt(key, def);
	}
	
	private static long readLong(SharedPreferences prefs, String key, long def) {
		return prefs.getLong(key, def);
	}
	
	private static String readString(SharedPreferences prefs, String key, String def) {
		return prefs.getString(key, def);
	}
	
	private static boolean readBoolean(SharedPreferences prefs, String key,
			boolean def) {
		return prefs.getBoolean(key, def);
	}
	
	public static float getDefaultFloat(Context context, String key, float def) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return readFloat(prefs, key, def);
	}
	
	/**
	 * Returns def both when the key is missing and when context is null.
	 */
	public static float getNamedFloat(Context context, String prefsName, String key, float def) {
		float f = def;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			f = readFloat(prefs, key, def);
		}
		return f;
	}
	
	/**
	 * Example: with nothing stored under key, getDefaultInt(ctx, key, 5) returns 5. After
	 * putDefaultInt(ctx, key, 7) it returns 7.
	 */
	public static int getDefaultInt(Context context, String key, int def) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return readInt(prefs, key, def);
	}
	
	public static int getNamedInt(Context context, String prefsName, String key, int def) {
		int i = def;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			i = readInt(prefs, key, def);
		}
		return i;
	}
	
	public static long getDefaultLong(Context context, String key, long def) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return readLong(prefs, key, def);
	}
	
	public static long getNamedLong(Context context, String prefsName, String key, long def) {
		long l = def;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			l = readLong(prefs, key, def);
		}
		return l;
	}
	
	/**
	 * The default may be null, in which case a missing key yields null.
	 */
	public static String getDefaultString(Context context, String key, String def) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return readString(prefs, key, def);
	}
	
	public static String getNamedString(Context context, String prefsName, String key, String def) {
		String s = def;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			s = readString(prefs, key, def);
		}
		return s;
	}
	
	public static boolean getNamedBoolean(Context context, String prefsName,
			String key, boolean defValue) {
		boolean b1 = defValue;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			b1 = readBoolean(prefs, key, defValue);
		}
		return b1;
	}
	
	/**
	 * The default and named files are separate, so a default read and a named read of the same key
	 * are independent.
	 */
	public static boolean getDefaultBoolean(Context context, String key,
			boolean defValue) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return readBoolean(prefs, key, defValue);
	}

	/**
	 * commit writes synchronously on the calling thread, so these helpers can block on disk I/O.
	 * Each call uses a new Editor, so every value is committed on its own.
	 */
	private static boolean writeFloat(SharedPreferences prefs, String key, float f) {
		boolean b1 = false;
		try {
			b1 = prefs.edit().putFloat(key, f).commit();
		} catch (Exception e) {
		}
		return b1;
	}

	private static boolean writeInt(SharedPreferences prefs, String key, int i) {
		boolean b1 = false;
		try {
			b1 = prefs.edit().putInt(key, i).commit();
		} catch (Exception e) {
		}
		return b1;
	}

	private static boolean writeLong(SharedPreferences prefs, String key, long l) {
		boolean b1 = false;
		try {
			b1 = prefs.edit().putLong(key, l).commit();
		} catch (Exception e) {
		}
		return b1;
	}

	private static boolean writeString(SharedPreferences prefs, String key, String s) {
		boolean b1 = false;
		try {
			b1 = prefs.edit().putString(key, s).commit();
		} catch (Exception e) {
		}
		return b1;
	}

	private static boolean writeBoolean(SharedPreferences prefs, String key,
			boolean value) {
		boolean b1 = false;
		try {
			b1 = prefs.edit().putBoolean(key, value).commit();
		} catch (Exception e) {
		}
		return b1;
	}

}
