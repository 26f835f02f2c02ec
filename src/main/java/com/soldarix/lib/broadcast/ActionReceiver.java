package com.soldarix.lib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.soldarix.lib.log.LogUtil;

/**
 * Utility class for sending action intents
 * and receiving corresponding broadcast messages.
 *
 */
public class ActionReceiver extends BroadcastReceiver {
	/**
	 * Default action name to use with this class.
	 */
	public static final String ACTION_NAME = "com.soldarix.lib.action.broadcast_action";
	/**
	 * Default category name to use with this class.
	 */
	public static final String CATEGORY_NAME = "com.soldarix.lib.category.broadcast_category";
	/**
	 * Log tag for this class.
	 */
	private static final String TAG = ActionReceiver.class.getSimpleName();
	/**
	 * Message handler.
	 */
	private ActionListener listener;
	/**
	 * Registration flag.
	 */
	private boolean registered;
	/**
	 * Broadcast action.
	 */
	private String action;
	/**
	 * Broadcast category.
	 */
	private String category;
	/**
	 * Current application context.
	 */
	private Context context;
	
	/**
	 * Constructor.
	 * @param context Current application context.
	 */
	public ActionReceiver(Context context) {
		// Uses the default action and category directly, without the setters' null and empty
		// checks.
		this.action = ACTION_NAME;
		this.category = CATEGORY_NAME;
		this.context = context;
	}

	/**
	 * Constructor.
	 * @param context Current application context.
	 * @param action Broadcast action.
	 * @param category Broadcast category.
	 */
	public ActionReceiver(Context context, String action, String category) {
		this.context = context;
		// The setters replace a null or empty value with the default, so action and category are
		// never null after this constructor.
		setAction(action);
		setCategory(category);
	}
	
	/**
	 * Sends a broadcast with the default action and category.
	 */
	public static void sendDefaultBroadcast(Context context) {
		sendBroadcast(context, ACTION_NAME, CATEGORY_NAME);
	}
	
	/**
	 * Send side for {@link ActionReceiver}.
	 * Sends a broadcast with the given action and category,
	 * falling back to the defaults for <code>null</code> values.
	 */
	public static void sendBroadcast(Context context, String action, String category) {
		Intent intent = new Intent();
		// Only null falls back to the defaults here. An empty string is sent as given, unlike in
		// setAction and setCategory.
		intent.setAction(action == null ? ACTION_NAME : action);
		intent.addCategory(category == null ? CATEGORY_NAME : category);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Receive side for {@link ActionReceiver}.
	 * Unregisters the current object from receiving broadcast messages.
	 */
	public void unregister() {
		if (registered) {
			try {
				// The flag is cleared before the call, so if unregisterReceiver throws, the object
				// still counts as unregistered and later calls do nothing.
				registered = false;
				context.unregisterReceiver(this);
			} catch (Exception e) {
				LogUtil.logException(e);
			}
		}
	}

	/**
	 * Receive side for {@link ActionReceiver}.
	 * Registers the current object to receive broadcast messages.
	 * @param listener New listener to set.
	 */
	public void register(ActionListener listener) {
		this.listener = listener;
		// A non-null listener registers with the current action and category. Null unregisters
		// instead.
		if (this.listener != null) {
			// create and add the intent filter
			IntentFilter filter = new IntentFilter(action);
			// The intent from sendBroadcast carries exactly one category, and it must equal this
			// one for the filter to match.
			filter.addCategory(category);
			context.registerReceiver(this, filter);
			registered = true;
		} else {
			unregister();
		}
	}

	/**
	 * Setter for the action to broadcast intent.
	 * @param action New broadcast action.
	 */
	public void setAction(String action) {
		this.action = action;
		if (this.action == null || this.action.length() == 0) {
			this.action = ACTION_NAME;
		}
	}

	/**
	 * Send a broadcast using the configured parameters.
	 */
	public void sendConfigured() {
		sendBroadcast(context, action, category);
	}

	/**
	 * Setter for the category to broadcast intent.
	 * @param category New broadcast category.
	 */
	public void setCategory(String category) {
		this.category = category;
		if (this.category == null || this.category.equals("")) {
			this.category = CATEGORY_NAME;
		}
	}
	
	/**
	 * Getter for the action to broadcast intent.
	 * @return The current broadcast action.
	 */
	public String getAction() {
		return action;
	}

	/**
	 * Getter for the category to broadcast intent.
	 * @return The current broadcast category.
	 */
	public String getCategory() {
		return category;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil.logInfo(TAG, "Received broadcast intent: " + action);
		// Compares with the current action, which setAction may have changed after registration
		// without re-registering.
		if (action != null && action.equals(this.action)) {
			if (listener != null) {
				listener.onAction(intent);
			}
		}
	}

}
