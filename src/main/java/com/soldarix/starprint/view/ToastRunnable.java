/*
 * Shows a toast on the owner's activity; ActivityBoundView.showToast runs it on the UI thread, and
 * any exception while showing is dropped.
 */
package com.soldarix.starprint.view;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final ActivityBoundView owner;
	final String text;
	final int duration;
	
	ToastRunnable(ActivityBoundView owner, String text, int duration) {
		this.owner = owner;
		this.text = text;
		this.duration = duration;
	}
	
	public void run() {
		try {
			Toast.makeText(owner.activity, text, duration).show();
		} catch(Exception e) { }
	}
}
