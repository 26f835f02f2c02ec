/*
 * Base for a selectable content. It keeps the descriptor, host activity and listener given at
 * construction, and its lifecycle hooks are empty defaults for subclasses to override. Enter and
 * exit events go to the listener when one is set.
 */
package com.soldarix.contents.model;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

public abstract class BaseContent {
	public ContentInfo info;
	protected ContentListener listener;
	public Activity activity;
	
	/**
	 * ContentLoader calls this three-argument signature reflectively, so subclasses must keep a
	 * public constructor with it.
	 */
	public BaseContent(ContentInfo info, Activity activity,
			ContentListener listener) {
		this.activity = null;
		this.info = null;
		this.listener = null;
		this.info = info;
		this.activity = activity;
		this.listener = listener;
	}

	public abstract void onCreateContent();

	public void onStart() {
	}

	public void onStop() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public abstract void onReopenContent();

	public abstract String getTitle();

	public abstract String getDescription();

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void notifyEnter() {
		if (listener != null)
			listener.onEnter();
	}

	public void notifyExit() {
		if (listener != null)
			listener.onExit();
	}

	// shows Toast messages, skipped when there is no activity or it is already destroyed
	protected void showToast(final String message, final int duration) {
		// Activity.isDestroyed exists only from API 17, so the check is skipped below that level;
		// failures from runOnUiThread are swallowed.
		if (activity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
			try {
				activity.runOnUiThread(new ToastRunnable(this, message, duration));
			} catch (Exception e) {
			}
		}
	}

	public ContentType2 getType() {
		return info.type;
	}

}
