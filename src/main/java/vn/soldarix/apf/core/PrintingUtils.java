/*
 * Groups static helpers for storage paths, byte formatting, directory cleanup and localized option
 * lookups. getStringArray combines createResources with the resource ID that
 * PrintingService.queryOption returns for an option, so the same option can be read in another
 * locale.
 */
package vn.soldarix.apf.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class PrintingUtils
{
	/**
	 * Builds a Resources object for the given locale by setting it on the context's Configuration,
	 * constructing Resources from the app assets, then putting the previous locale back when it
	 * was non-null. A null locale keeps the current one; a null context or any exception gives
	 * null.
	 */
	private static final Resources createResources(Context context, Locale locale)
	{
		Resources resources = null;
		if (context != null)
		{
			try {
				Configuration configuration = context.getResources().getConfiguration();
	            Locale oldLocale = null;
	            if (locale != null)
	            {
	            	oldLocale = configuration.locale;
	            	configuration.locale = locale;
	            }
	            
	            resources = new Resources(context.getAssets(), null, configuration);
	            if (oldLocale != null) {
	            	configuration.locale = oldLocale;
	            }

			} catch (Exception e) {
			}
		}

		return resources;
	}
	
	public static final String getExternalStoragePath()
	{
		String path = null;

		// Returns null unless external storage is mounted.
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			try {
				path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
			}
			catch (Exception e) {
				path = null;
			}
		}

		return path;
	}

	/**
	 * Each byte is written as hex without zero padding, so {0x0A, 0xFF} gives "aff". Null or empty
	 * input gives null.
	 */
	public static String toHex(byte[] in)
	{
		String out = null;
		if (in != null && in.length != 0)
		{
			StringBuffer buffer = new StringBuffer();
			for (byte i : in) {
				buffer.append(Integer.toHexString(0xFF & i));
			}
			
			out = buffer.toString().toLowerCase(Locale.US);
		}

		return out;
	}	
		
	/**
	 * Deletes everything inside the directory depth first but leaves the directory at path itself;
	 * an empty path, a missing path or a plain file is ignored.
	 */
	public static void deleteRecursive(String path)
	{			
		if (!TextUtils.isEmpty(path))
		{
			File dir = new File(path);
			if (dir.exists() && dir.isDirectory())
			{
				File[] files = dir.listFiles();
				if (files != null && files.length != 0)
				{
					String tag = PrintingUtils.class.getSimpleName();
					for (File file : files)
					{
						String p = file.getAbsolutePath();
						if (file.isDirectory()) {
							deleteRecursive(p);
						}
						
						// Runs after the recursive call so a subdirectory is already emptied when
						// its deletion is attempted; the result of delete is not checked.
						file.delete();
						
						Logger2.debug(tag, "Delete: " + p);
					}
				}
			}
		}
	}	
	
	/**
	 * Get string-array from application resources
	 * @param opt Option related to resource
	 * @return String-array. Null if not found or failed.
	 */
	public static final String[] getStringArray(LabelOption opt) {
		return getStringArray(opt, null);
	}
	
	/**
	 * Get string-array from application resources
	 * @param opt Option related to resource
	 * @param l Locale
	 * @return String-array. Null if not found or failed.
	 */
	public static final String[] getStringArray(LabelOption opt, Locale l)
	{
		String[] result = null;
		Resources rs = createResources(PrintingService.getAppContext(), l);
		if (rs != null)
		{
			int resId = PrintingService.queryOption(opt);
			// An ID of zero or below means the option has no array, and null is returned.
			if (resId > 0) {
				result = rs.getStringArray(resId);
			}
		}				
		
		return result;
	}
}
