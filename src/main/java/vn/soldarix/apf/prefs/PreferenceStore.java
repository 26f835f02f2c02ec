package vn.soldarix.apf.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wraps one SharedPreferences file and handles Integer, Long and String values only. With a null
 * context, get returns null and put returns false.
 */
public class PreferenceStore
{
	/**
	 * Application environment
	 */
	private Context context = null;
	
	/**
	 * Preference's name
	 */
	private String name = null;
	
	/**
	 * Preference's open mode
	 */
	private int mode = -1;
	
	/**
	 * Constructor
	 * @param context Application's context
	 */
	public PreferenceStore(Context context)
	{
		// With no name, the default preferences are used and the mode is never read.
		this(context, null, -1);
	}
	
	/**
	 * Constructor
	 * @param context Application's context
	 * @param name Preference's name
	 */
	public PreferenceStore(Context context, String name)
	{
		this(context, name, Context.MODE_PRIVATE);
	}
	
	/**
	 * Constructor
	 * @param context Application's enviroment
	 * @param name Preference's name
	 * @param mode Preference's open mode
	 */
	public PreferenceStore(Context context, String name, int mode)
	{
		this.context = context;
		this.name = name;
		this.mode = mode;
	}
	
	/**
	 * A null or empty name selects the default preferences. Otherwise name and mode go to
	 * Context.getSharedPreferences.
	 */
	protected SharedPreferences getPreferences()
	{
		SharedPreferences sp = null;
		if (this.context != null)
		{
			if (this.name == null || this.name.length() == 0) {
				sp = PreferenceManager.getDefaultSharedPreferences(this.context);
			}
			else {
				sp = this.context.getSharedPreferences(this.name, this.mode);
			}
		}
		
		return sp;
	}
	
	public Object get(String key, Object defaultVal)
	{
		return this.get(key, defaultVal, null);
	}
	
	/**
	 * The value type comes from val, or from cls when val is null. One of them must be non-null,
	 * or this throws. Types other than Integer, Long and String give null.
	 */
	@SuppressWarnings("unchecked")
	public Object get(String key, Object val, Class cls)
	{
		Object result = null;
		SharedPreferences sp = this.getPreferences();				
		if (sp != null)
		{
			if (val == null && cls == null) {
				throw new RuntimeException("Cannot determine value type!");
			}
			if (cls == null) {
				cls = val.getClass();
			}
			Object value = val;
			// Without a default, Integer and Long give the stored value or null; other types need
			// a public no-arg constructor, and if instantiation fails, null is returned.
			if (val == null) {
				if (cls == Integer.class) {
					return sp.contains(key) ? Integer.valueOf(sp.getInt(key, 0)) : null;
				}
				if (cls == Long.class) {
					return sp.contains(key) ? Long.valueOf(sp.getLong(key, 0L)) : null;
				}
				try {
					value = cls.newInstance();
				}
				catch (Exception e) {
					e.printStackTrace();				
					return null;
				}
			}
			
			if (value instanceof Integer) {
				result = sp.getInt(key, ((Integer)value).intValue());				
			}
			else if (value instanceof Long) {
				result = sp.getLong(key, ((Long)value).longValue());				
			}
			else if (value instanceof String) {
				// Strings fall back to the caller's value, which may be null
				result = sp.getString(key, (String)val);								
			}
		}
		
		return result;
	}
	
	/**
	 * A null value removes the key and reports true whatever the commit gives. Unsupported types
	 * write nothing and return false.
	 */
	public boolean put(String key, Object val)
	{		
		boolean result = false;
		SharedPreferences sp = this.getPreferences();
		if (sp != null)
		{
			SharedPreferences.Editor spEd = sp.edit();
			if (val == null) {
				spEd.remove(key).commit();
				result = true;
			}
			else if (val instanceof Integer) {
				result = spEd.putInt(key, ((Integer)val).intValue()).commit();				
			}
			else if (val instanceof Long) {
				result = spEd.putLong(key, ((Long)val).longValue()).commit();				
			}
			else if (val instanceof String) {
				result = spEd.putString(key, (String)val).commit();				 
			}		
		}
		
		return result;
	}
}
