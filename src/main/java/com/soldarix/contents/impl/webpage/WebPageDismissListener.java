/*
 * Runs when the web page dialog closes. It cancels the capture task, stops the web view loading
 * and resets the client, and any exception is swallowed so closing never throws.
 */
package com.soldarix.contents.impl.webpage;

import android.content.DialogInterface;

/**
 * Page load cancel listener
 *
 */
class WebPageDismissListener implements DialogInterface.OnDismissListener {

	final WebPageDialog dialog;

	WebPageDismissListener(WebPageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		try {
			this.dialog.captureTask.cancel(true);
			this.dialog.webView.stopLoading();
			this.dialog.client.reset();
		} catch (Exception e) {
		}
	}

}
