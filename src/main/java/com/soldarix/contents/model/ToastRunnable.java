/*
 * Shows a toast with the content's activity, read when it runs; BaseContent.showToast posts it to
 * the UI thread.
 */
package com.soldarix.contents.model;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	final BaseContent content;
	final String message;
	final int duration;
	
	ToastRunnable(BaseContent content, String message, int duration) {
		this.content = content;
		this.message = message;
		this.duration = duration;
	}
	
	@Override
	public void run() {
		Toast.makeText(content.activity, message, duration).show();
	}
	
}
