package vn.soldarix.apf.core;

/**
 * 
 * String resource IDs
 *
 */
public final class AppResourceIds
{
	/**
	 * Must equal the generated ID of the app name string.
	 */
	public static final int apf_app_name = 2131231202;
}
