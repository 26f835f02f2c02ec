/*
 * Launches the installed Facebook app's feed dialog through an explicit intent carrying the
 * platform protocol extras. startFeedDialog checks its inputs, then puts the app id, each
 * non-empty optional field and the fixed protocol action, version and failure flag into one
 * Bundle. It starts the platform activity for a result, so the outcome arrives in the calling
 * activity's onActivityResult under requestCode.
 */
package com.soldarix.lib.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.soldarix.lib.log.LogUtil;

/**
 * Facebook Sharing using FeedDialog
 *
 */
public class FacebookShare {

	/**
	 * Extra keys read by the platform activity; their string values belong to that protocol and
	 * must stay exactly as they are.
	 */
	public static final String EXTRA_APP_ID = "com.facebook.platform.extra.APPLICATION_ID";
	public static final String EXTRA_APP_NAME = "com.facebook.platform.extra.APPLICATION_NAME";
	public static final String EXTRA_PLACE = "com.facebook.platform.extra.PLACE";
	public static final String EXTRA_FRIENDS = "com.facebook.platform.extra.FRIENDS";
	public static final String EXTRA_LINK = "com.facebook.platform.extra.LINK";
	public static final String EXTRA_IMAGE = "com.facebook.platform.extra.IMAGE";
    public static final String EXTRA_TITLE = "com.facebook.platform.extra.TITLE";
    public static final String EXTRA_SUBTITLE = "com.facebook.platform.extra.SUBTITLE";
    public static final String EXTRA_DESCRIPTION = "com.facebook.platform.extra.DESCRIPTION";
    public static final String EXTRA_REF = "com.facebook.platform.extra.REF";
    public static final String EXTRA_DATA_FAILURES_FATAL = "com.facebook.platform.extra.DATA_FAILURES_FATAL";
    public static final String PROTOCOL_VERSION_KEY = "com.facebook.platform.protocol.PROTOCOL_VERSION";
    public static final String PROTOCOL_ACTION_KEY = "com.facebook.platform.protocol.PROTOCOL_ACTION";
    
	public static final String ACTION_FEED_DIALOG = "com.facebook.platform.action.request.FEED_DIALOG";
    
	public static final boolean DEBUG = false;
	
	/**
	 * Sent as-is under PROTOCOL_VERSION_KEY in every request.
	 */
	public static final int PROTOCOL_VERSION = 20131107;
	public static final String PLATFORM_ACTIVITY = "com.facebook.platform.PLATFORM_ACTIVITY";
	/**
	 * setPackage with this name limits resolution to that one app, so no chooser appears and no
	 * other app receives the request.
	 */
	public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	
	
	private static void putInt(Bundle bundle, String key, int value) {
		bundle.putInt(key, value);
	}
	
	/**
	 * Null values are skipped, so the bundle never maps a key to null; the empty-string checks in
	 * startFeedDialog cover the rest.
	 */
	private static void putString(Bundle bundle, String key, String value) {
		if (value != null) {
			bundle.putString(key, value);
		}
	}
	
	private static void putBoolean(Bundle bundle, String key, boolean value) {
		bundle.putBoolean(key, value);
	}
	
	
	private final static String TAG = FacebookShare.class.getSimpleName();
	
	
	 /**
     * Opens the FeedDialog using the application name, title, description, image and link
     * @param activity The calling Activity
     * @param requestCode requests interaction between a requesting and an executing app
     * @param appId
     * @param appName (optional)
     * @param title (optional)
     * @param subtitle (optional)
     * @param description (optional)
     * @param link (optional)
     * @param image (optional)
     * @return true if dialog was opened successfully
     */
    public static boolean startFeedDialog(
    		Activity activity,
    		int requestCode,
    		String appId,
    		String appName, 
    		String title, 
    		String subtitle,
    		String description,
    		String link, 
    		String image) {
    	
    	if (activity == null) {
    		LogUtil.logError(TAG, "Activity is null");
    		return false;
    	}
    	
    	// A null or empty appId fails before any intent is built, since the app id is the one
    	// required field.
    	if (TextUtils.isEmpty(appId)) {
    		LogUtil.logError(TAG, "AppId  can not be empty");
    		return false;
    	}
		
		Bundle callState = new Bundle();
		putString(callState, EXTRA_APP_ID, appId);
		
		if (!TextUtils.isEmpty(appName)) {
			putString(callState, EXTRA_APP_NAME, appName);
		}

		if (!TextUtils.isEmpty(title)) {
			putString(callState, EXTRA_TITLE, title);
		}

		if (!TextUtils.isEmpty(subtitle)) {
			putString(callState, EXTRA_SUBTITLE, subtitle);
		}

		if (!TextUtils.isEmpty(description)) {
			putString(callState, EXTRA_DESCRIPTION, description);
		}

		if (!TextUtils.isEmpty(image)) {
			putString(callState, EXTRA_IMAGE, image);
		}
		
		if (!TextUtils.isEmpty(link)) {
			putString(callState, EXTRA_LINK, link);
		}
		
		putString(callState, PROTOCOL_ACTION_KEY, ACTION_FEED_DIALOG);
		putBoolean(callState, EXTRA_DATA_FAILURES_FATAL, false);
		putInt(callState, PROTOCOL_VERSION_KEY, PROTOCOL_VERSION);

		Intent feedIntent = new Intent().setAction(PLATFORM_ACTIVITY).setPackage(FACEBOOK_PACKAGE)
										.addCategory(Intent.CATEGORY_DEFAULT);
		feedIntent.putExtras(callState);
		
		// startActivityForResult throws ActivityNotFoundException when no matching activity exists
		// in the Facebook package, for example when the app is not installed; that and any other
		// exception is logged and reported as false. A true result only means the activity
		// started, not that anything was posted.
		try {
		
			activity.startActivityForResult(feedIntent, requestCode);
			return true;
			
		} catch (final Exception e) {
			LogUtil.logError(TAG, e);
		}
		return false;
    }
}
