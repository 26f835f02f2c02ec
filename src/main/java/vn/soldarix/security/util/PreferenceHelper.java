package vn.soldarix.security.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static wrappers over SharedPreferences. Overloads without preferenceName use the app's default
 * preference file, and overloads with it open a MODE_PRIVATE file of that name. Writes report
 * success as a boolean, and reads return defaultValue when the key is absent.
 */
public class PreferenceHelper {
	/**
	 * A key stored under another type makes the getter throw ClassCastException. The read helpers
	 * do not catch it, so it reaches the caller.
	 */
	private static float readFloat(SharedPreferences settings, String key, float defaultValue){
		return settings.getFloat(key, defaultValue);		
	}

	private static int readInt(SharedPreferences settings, String key, int defaultValue){		
		return settings.getInt(key, defaultValue);					
	}

	private static long readLong(SharedPreferences settings, String key, long defaultValue){			
		return settings.getLong(key, defaultValue);		
	}
	/**
	 * The default-file overloads do not check context for null, unlike the named-file overloads. A
	 * null context throws inside getDefaultSharedPreferences instead of returning false or the
	 * default.
	 */
	public static boolean remove(Context context, String key)
	{
		// The framework hands every caller the same shared instance for a given file, so repeated
		// lookups here do not reload it from disk.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return remove(settings,key);		
	}

	public static boolean writeFloat(Context context, String key, float value){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return writeFloat(settings,key,value);
	}

	public static boolean writeInt(Context context, String key, int value){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return writeInt(settings,key,value);
	}

	public static boolean writeLong(Context context, String key, long value){		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return writeLong(settings,key,value);		
	}

	public static boolean writeString(Context context, String key, String value){			
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return writeString(settings,key,value);		
	}

	/**
	 * A null context returns false without touching any file.
	 */
	public static boolean writeFloat(Context context, String preferenceName, String key, float value){
		if (context!=null){
			SharedPreferences settings = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			return writeFloat(settings,key,value);			
		}
		return false;
	}

	public static boolean writeInt(Context context, String preferenceName, String key, int value){
		if (context!=null){
			SharedPreferences settings = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			return writeInt(settings,key,value);			
		}
		return false;

	}

	public static boolean writeLong(Context context, String preferenceName, String key, long value){
		if (context!=null){
			SharedPreferences settings = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			return writeLong(settings,key,value);
		}
		return false;
	}


	/**
	 * Keys are separate per file, so a key written to a named file is not visible through the
	 * default-file readers, and the reverse.
	 */
	public static boolean writeString(Context context, String preferenceName, String key, String value){
		if (context!=null){
			SharedPreferences settings = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			return writeString(settings,key,value);
		}
		return false;	 
	}

	public static boolean writeBoolean(Context context, String preferenceName, String key, boolean value){
		if (context!=null){
			SharedPreferences settings = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			return writeBoolean(settings,key,value);
		}
		return false;
	}



	public static boolean writeBoolean(Context context, String key, boolean value){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return writeBoolean(settings,key,value);
	}

	public static boolean remove(SharedPreferences settings, String key)
	{
		boolean result = false;
		try {
			// commit writes to disk synchronously and returns its success. Any exception also
			// yields false. Each call opens its own editor, so writes made through this class are
			// never batched into one commit.
			result = settings.edit().remove(key).commit();
		} catch (Exception e) {
		}
		return result;
	}			

	/**
	 * A null value passed to putString is committed as removal of the key.
	 */
	private static boolean writeString(SharedPreferences settings, String key, String value){	
		boolean result = false;
		try {
			result = settings.edit().putString(key, value).commit();			
		} catch (Exception e) {
		}

		return result;
	}


	private static boolean readBoolean(SharedPreferences settings, String key, boolean defaultValue){
		return settings.getBoolean(key, defaultValue);		
	}


	/**
	 * Read Float value from global preference file
	 * 
	 * @param context
	 * @param key
	 *            is the case sensitively key of property to search in
	 *            preference file
	 * @param defaultValue
	 *            is default Float value for initialization
	 * @return value is cached value of default preference file
	 */
	public static float readFloat(Context context, String key, float defaultValue) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return readFloat(settings,key,defaultValue);		
	}

	/**
	 * Read Float value from a specific preference file
	 * 
	 * @param context
	 * @param preferenceName
	 *            is the name of preference file
	 * @param key
	 *            is the case sensitively key of property to search in
	 *            preference file
	 * @param defaultValue
	 *            is default Float value for initialization
	 * @return value is cached value of desired preference file
	 */
	public static float readFloat(Context context, String preferenceName, String key, float defaultValue) {
		// Starts at defaultValue so a null context returns it unchanged.
		float value = defaultValue;
		if (context!=null){
			SharedPreferences settings = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			value = readFloat(settings,key,defaultValue);
		}

		return value;
	}

	/**
	 * Read Integer value from global preference file
	 * 
	 * @param context
	 * @param key
	 *            is the case sensitively key of property to search in
	 *            preference file
	 * @param defaultValue
	 *            is default Integer value for initialization
	 * @return value is cached value of default preference file
	 */
	public static int readInt(Context context, String key, int defaultValue) {	
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return readInt(settings,key,defaultValue);		
	}

	/**
	 * Read Integer value from a specific preference file
	 * 
	 * @param context
	 * @param preferenceName
	 *            is the name of preference file
	 * @param key
	 *            is the case sensitively key of property to search in
	 *            preference file
	 * @param defaultValue
	 *            is default Integer value for initialization
	 * @return value is cached value of desired preference file
	 */
	public static int readInt(Context context, String preferenceName, String key, int defaultValue) {
		int value = defaultValue;

		if (context!=null){			
			SharedPreferences settings = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			value = readInt(settings,key,defaultValue);
		}

		return value;
	}

	/**
	 * Read Long value from global preference file
	 * 
	 * @param context
	 * @param key
	 *            is the case sensitively key of property to search in
	 *            preference file
	 * @param defaultValue
	 *            is default Long value for initialization
	 * @return value is cached value of default preference file
	 */
	public static long readLong(Context context, String key, long defaultValue) {		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return readLong(settings,key,defaultValue);		
	}

	/**
	 * Read Long value from a specific preference file
	 * 
	 * @param context
	 * @param preferenceName
	 *            is the name of preference file
	 * @param key
	 *            is the case sensitively key of property to search in
	 *            preference file
	 * @param defaultValue
	 *            is default Long value for initialization
	 * @return value is expected cached long value
	 */
	public static long readLong(Context context, String preferenceName, String key, long defaultValue){
		long value = defaultValue;
		if (context!=null){
			SharedPreferences settings = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			value = readLong(settings,key,defaultValue);			
		}		
		return value;
	}

	/**
	 * Read String value from global preference file
	 * 
	 * @param context
	 * @param key
	 *            is the case sensitively key of property to search in
	 *            preference file
	 * @param defaultValue
	 *            is default String value for initialization
	 * @return value is cached value of default preference file
	 */
	public static String readString(Context context, String key, String defaultValue)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return readString(settings,key,defaultValue);
	}

	/**
	 * Read String value from a specific preference file
	 * 
	 * @param context
	 * @param preferenceName
	 *            is the name of preference file
	 * @param key
	 *            is the case sensitively key of property to search in
	 *            preference file
	 * @param defaultValue
	 *            is default String value for initialization
	 * @return value is expected String value
	 */
	public static String readString(Context context, String preferenceName, String key, String defaultValue){
		String value = defaultValue;
		if (context!=null){
			SharedPreferences settings = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			value = readString(settings,key,defaultValue);			
		}
		return value;
	}

	/**
	 * defaultValue may be null, in which case a missing key yields null.
	 */
	private static String readString(SharedPreferences settings, String key, String defaultValue){
		return settings.getString(key, defaultValue);
	}

	/**
	 * Read Boolean value from a specific preference file
	 * 
	 * @param context
	 * @param preferenceName
	 *            is the name of preference file
	 * @param key
	 *            is the case sensitively key of property to search in
	 *            preference file
	 * @param defaultValue
	 *            is default Boolean value for initialization
	 * @return value is expected Boolean value
	 */
	public static boolean readBoolean(Context context, String preferenceName, String key, boolean defaultValue){
		boolean value = defaultValue;
		if (context!=null){
			SharedPreferences settings = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			value = readBoolean(settings,key,defaultValue);		
		}	
		return value;
	}

	/**
	 * Read Boolean value from global preference file
	 * 
	 * @param context
	 * @param key
	 *            is the case sensitively key of property to search in
	 *            preference file
	 * @param defaultValue
	 *            is default Boolean value for initialization
	 * @return value is cached value of default preference file
	 */
	public static boolean readBoolean(Context context, String key, boolean defaultValue){		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return readBoolean(settings,key,defaultValue);		
	}

	/**
	 * Same rules as writeString: false on a failed commit or any exception, true only after the
	 * value is on disk.
	 */
	private static boolean writeFloat(SharedPreferences settings, String key, float value){	
		boolean result = false;
		try {
			result = settings.edit().putFloat(key, value).commit();
		} catch (Exception e) {
		}

		return result;
	}

	private static boolean writeInt(SharedPreferences settings, String key, int value){	
		boolean result = false;
		try {
			result =  settings.edit().putInt(key, value).commit();	
		} catch (Exception e) {
		}

		return result;
	}

	private static boolean writeLong(SharedPreferences settings, String key, long value){		
		boolean result = false;
		try {
			result =  settings.edit().putLong(key, value).commit();	
		} catch (Exception e) {
		}
		return result;
	}

	private static boolean writeBoolean(SharedPreferences settings,String key, boolean value) {
		boolean result = false;
		try {
			result =  settings.edit().putBoolean(key, value).commit();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns false for a null context. Otherwise returns the result of the commit.
	 */
	public static boolean remove(Context context, String preferenceName, String key) {
		if (context!=null){
			SharedPreferences settings = context.getSharedPreferences( preferenceName,Context.MODE_PRIVATE);
			return remove(settings,key);		
		}
		return false;
	}
}
