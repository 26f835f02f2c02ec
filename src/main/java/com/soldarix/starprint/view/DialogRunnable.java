/*
 * Shows a modal progress dialog on the owner view's activity; ActivityBoundView.showDialog posts
 * it to the UI thread. It keeps one dialog in the owner's dialog field and does nothing while the
 * owner is paused.
 */
package com.soldarix.starprint.view;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.soldarix.starprint.dialog.ProgressDialog2;

class DialogRunnable implements Runnable {
	final ActivityBoundView owner;
	final String text;
	final DialogInterface.OnCancelListener listener;
	
	DialogRunnable(ActivityBoundView owner, String text, DialogInterface.OnCancelListener listener) {
		this.owner = owner;
		this.text = text;
		this.listener = listener;
	}

	public void run() {
		if(owner.paused) return;
		// A dialog already on screen is kept, so its message is not replaced.
		if(owner.dialog != null && owner.dialog.isShowing()) return;
		// A leftover dialog that is no longer showing is dismissed and dropped before a new one is
		// made.
		if(owner.dialog != null) {
			owner.dialog.dismiss();
			owner.dialog = null;
		}
		owner.dialog = new ProgressDialog2(owner.getActivity());
		owner.dialog.setCancelable(false);
		if(!TextUtils.isEmpty(text)) {
			owner.dialog.setMessage(text);
		}
		owner.dialog.setOnCancelListener(listener);
		// Paused is checked again right before show.
		if(!owner.paused) {
			owner.dialog.show();
		}
	}
}
