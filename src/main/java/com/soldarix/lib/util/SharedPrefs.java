/*
 * Reads, writes and removes SharedPreferences entries of several value types, through one
 * Object-typed entry point per operation. It works on either the app's default file or a named
 * file. Every public method funnels into getPrefs, where a null name selects the default file. A
 * null context yields no preferences, so writes and removals return false and reads return the
 * given default. All writes use commit, so they finish before returning and report success.
 */
package com.soldarix.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.Set;

/**
 * <p>a tool class for read, write , remove specified settings. It we can set the 'prefsName',
 * we called 'named' else we called 'default', it use <code>SharedPreferences</code> to implement.</p>
 *
 * <p>可使用共享参数来读取或存储自定义偏好，结构上分为两种：</p>
 *
 * <b>默认参数（default）</b><p>为所有设置存储所在一个（默认）的文件中。</p>
 *
 * <b>命名参数（named）</b>用户自己定义参数文件的名字，并可创建多个独立的设置。
 *
 * @see <code>android.content.SharedPreferences</code>
 */
public class SharedPrefs {

	public static boolean removeDefault(Context context, String key) {
		return removeKey(context, null, key);
	}

	public static boolean putDefault(Context context, String key, Object object) {
		return putValue(context, null, key, object);
	}

	public static boolean removeNamed(Context context, String prefsName,
			String key) {
		return removeKey(context, prefsName, key);
	}

	public static boolean putNamed(Context context, String prefsName,
			String key, Object object) {
		return putValue(context, prefsName, key, object);
	}

	public static boolean clearPrefs(Context context, String prefsName,
			boolean removeFile) {
		boolean b1 = false;
		SharedPreferences prefs = getPrefs(context, prefsName);
		if (prefs != null) {
			boolean cleared = prefs.edit().clear().commit();
			if (!removeFile) {
				b1 = cleared;
			} else {
				File prefsFile = null;
				// The file is looked up in shared_prefs beside the app's files directory. A name
				// of "user" maps to shared_prefs/user.xml; the default file is the package name
				// plus "_preferences.xml".
				File dir = new File(context.getFilesDir().getParentFile(), "shared_prefs");
				if (prefsName != null) {
					prefsFile = new File(dir, prefsName + ".xml");
				} else {
					prefsFile = new File(dir, context.getPackageName() + "_preferences.xml");
				}
				// With removeFile set, the result comes from the delete alone. It is false when no
				// file exists, whatever clear returned.
				if (prefsFile != null && prefsFile.exists()) {
					b1 = prefsFile.delete();
				}
			}
		}
		return b1;
	}

	private static SharedPreferences getPrefs(Context context, String prefsName) {
		SharedPreferences prefs = null;
		if (context != null) {
			if (prefsName == null) {
				prefs = PreferenceManager.getDefaultSharedPreferences(context);
			} else {
				prefs = context.getSharedPreferences(prefsName,
						Context.MODE_PRIVATE);
			}
		}
		return prefs;
	}

	public static Object getDefault(Context context, String key, Object object) {
		return getValue(context, null, key, object);
	}

	public static Object getNamed(Context context, String prefsName,
			String key, Object object) {
		return getValue(context, prefsName, key, object);
	}

	private static boolean removeKey(Context context, String prefsName,
			String key) {
		boolean b1 = false;
		SharedPreferences prefs = getPrefs(context, prefsName);
		if (prefs != null) {
			b1 = prefs.edit().remove(key).commit();
		}
		return b1;
	}

	private static boolean putValue(Context context, String prefsName,
			String key, Object object) {
		boolean b1 = false;
		// Only Integer, Long, String, Boolean and Set values are stored. A Float or any other type
		// writes nothing and returns false, as does a null key or value.
		if (key != null && object != null) {
			SharedPreferences prefs = getPrefs(context, prefsName);
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				if (object instanceof Integer) {
					b1 = editor.putInt(key, (Integer) object).commit();
				} else if (object instanceof Long) {
					b1 = editor.putLong(key, (Long) object).commit();
				} else if (object instanceof String) {
					b1 = editor.putString(key, (String) object).commit();
				} else if (object instanceof Boolean) {
					b1 = editor.putBoolean(key, (Boolean) object).commit();
				} else if (object instanceof Set) {
					b1 = editor.putStringSet(key, (Set<String>) object).commit();
				}
			}
		}
		return b1;
	}

	private static Object getValue(Context context, String prefsName,
			String key, Object object) {
		Object result = object;
		// A null or empty key skips the lookup and returns the default as given.
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences prefs = getPrefs(context, prefsName);
			if (prefs != null) {
				// The default's type picks the getter. A stored value of a different type makes
				// that getter throw ClassCastException, which is not caught here. A default of any
				// other type, such as Float, is returned unchanged.
				if (object instanceof Integer) {
					result = prefs.getInt(key, (Integer) object);
				} else if (object instanceof Long) {
					result = prefs.getLong(key, (Long) object);
				} else if (object instanceof String) {
					result = prefs.getString(key, (String) object);
				} else if (object instanceof Boolean) {
					result = prefs.getBoolean(key, (Boolean) object);
				} else if (object == null || object instanceof Set) {
					// A string set; with no default, whatever the key holds (null when missing).
					Object stored = prefs.getAll().get(key);
					if (stored != null) {
						result = stored;
					}
				}
			}
		}
		return result;
	}
}
