package com.soldarix.lib.views;

import android.app.Activity;

/**
 * Attach appointed message to current Activity, and display it.
 * 
 */
public class ToastUtils{

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private ToastUtils(){
	}

	/**
	 * Display in the form of toast with appointed message id.
	 * 
	 * @param activity
	 *            Attached activity.
	 * @param msgId
	 *            String resource of message.
	 */
	public static void showToast(Activity activity, int msgId){
		// runOnUiThread runs at once when already on the UI thread and posts otherwise, so these
		// methods can be called from any thread.
		activity.runOnUiThread(new ResIdToast(activity, msgId));
	}

	/**
	 * Display in the form of toast with appointed message id and duration.
	 *
	 * @param activity
	 *            Attached activity.
	 * @param msgId
	 *            String resource of message.
	 * @param duration
	 * 			  Duration for showing toast.
	 */
	public static void showToast(Activity activity, int msgId, int duration){
		activity.runOnUiThread(new ResIdDurationToast(activity, msgId, duration));
	}

	/**
	 * Display in the form of toast with appointed message.
	 * 
	 * @param activity
	 *            Attached activity.
	 * @param message
	 *            String of message.
	 */
	public static void showToast(Activity activity, String message){
		activity.runOnUiThread(new TextToast(activity, message));
	}

	/**
	 * Display in the form of toast with appointed message and duration.
	 *
	 * @param activity
	 *            Attached activity.
	 * @param message
	 *            String of message.
	 * @param duration
	 * 			  Duration showing this toast.
	 */
	public static void showToast(Activity activity, String message, int duration){
		activity.runOnUiThread(new TextDurationToast(activity, message, duration));
	}
}
