package vn.soldarix.apf.core;

import android.content.Context;

import vn.soldarix.apf.core.job.PageSettings;

public class JNI
{
	/**
	 * Loaded on first use of the class; a missing library makes class initialization fail.
	 */
	static
	{
		System.loadLibrary("cmn");
	}
	
	public static final native int mimeInit(Context ctx, String typed);
	
	public static final native String[] mimeGetType(String in);
	
	public static final native String[] mimeGetFilterChain(Context ctx, String s, String d, String t, String in, int inSize, int pdl);
	
	public static final native float[] getCommonOption(Context ctx, String section, String key, int type);
	
	/**
	 * Read option value by section and key, and return value as PageSettings object.
	 * @param section Section name.
	 * @param key Option key
	 * @return PageSettings
	 */
	public static final PageSettings loadOption(String section, String key)
	{
		PageSettings result = null;
		if (section != null && section.length() != 0)
		{
			final int type = 1;
			final float[] ret = getCommonOption(PrintingService.getAppContext(), section, key, type);
			if (ret != null && ret.length != 0)
			{
				try {
					result = new PageSettings();
					 result.orientation = (int)ret[0];
					 result.duplex = (int)ret[1] == 1;
					 result.languageLevel = (int)ret[2];
					 result.color = (int)ret[3] == 1;				                  
					 result.pageWidth = ret[4];
					 result.pageHeight = ret[5];
					 result.marginLeft = ret[6];
					 result.marginRight = ret[7];
					 result.marginTop = ret[8];
					 result.marginBottom = ret[9];
				}
				catch (Exception e) {
					// Keep the values read so far
				}
			}
		}
		
		return result;
	}
}
