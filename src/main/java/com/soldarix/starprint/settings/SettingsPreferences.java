/*
 * Static getters and setters for two settings in the app's default SharedPreferences: whether push
 * messages are enabled, and the default maps choice. Each call looks up the default preferences
 * again. Each setter writes synchronously with commit and returns whether the write succeeded.
 */
package com.soldarix.starprint.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsPreferences
{
    private static final String PUSH_ENABLED_KEY = "pref_enable_push_msg";
    private static final String MAPS_DEFAULT_KEY = "pref_mapsDefault";
    
    public static boolean isPushEnabled(Context context)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false, so push stays off until it is explicitly set.
        return sharedPreferences.getBoolean(PUSH_ENABLED_KEY, false);
    }
    
    public static boolean setPushEnabled(Context context, boolean isEnabled)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.edit().putBoolean(PUSH_ENABLED_KEY, isEnabled).commit();
    }
    
    public static String getMapsDefault(Context context)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset key returns the supplied default rather than null.
        return sharedPreferences.getString(MAPS_DEFAULT_KEY, "");
    }
    
    public static boolean setMapsDefault(Context context, String value)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.edit().putString(MAPS_DEFAULT_KEY, value).commit();
    }
}
