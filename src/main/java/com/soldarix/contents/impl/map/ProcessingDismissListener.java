/*
 * When the processing indicator closes, it cancels the capture task and stops the page load.
 */
package com.soldarix.contents.impl.map;

import android.content.DialogInterface;

class ProcessingDismissListener implements DialogInterface.OnDismissListener {
	final ProcessingTask task;

	ProcessingDismissListener(ProcessingTask task) {
		this.task = task;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		try {
			// Any exception here, such as no capture task yet, is swallowed.
			task.dialog.captureTask.cancel(true);
			task.dialog.webView.stopLoading();
		} catch (Exception e) {
			// do nothing
		}
	}
}
