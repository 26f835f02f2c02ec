/*
 * Captures the dialog's web page as a parallel task. Before the task starts, it stops loading,
 * resets the client and calls captureWebpage. In the background it waits half a second and then
 * saves the capture, unless the task was cancelled. Afterwards it hides the progress dialog. If a
 * file came back, it goes to the callback and the dialog is dismissed; otherwise an error toast
 * appears while the dialog is still showing.
 */
package com.soldarix.contents.impl.webpage;

import android.widget.Toast;

import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ProgressDialog2;

import java.io.File;

/**
 * Renders the loaded web page to a file in the background
 *
 */
class WebPageLoadTask extends ParallelTask<Void, Void, File> {

	final WebPageDialog dialog;

	WebPageLoadTask(WebPageDialog dialog) {
		this.dialog = dialog;
	}

	protected File renderPage(Void... params) {
		File file = null;
		try {
			// Cancelling from the dismiss listener interrupts this pause, and the isCancelled
			// check below then makes the task return null.
			Thread.sleep(500);
		} catch (Exception e) {
		}
		if (!isCancelled())
			file = dialog.saveCapture();
		return file;
	}

	protected void finishLoading(File pageFile) {
		ProgressDialog2.dismissProgress();
		if (pageFile == null) {
			if (dialog.isShowing()) {
				// An error in the capture
				int msg = dialog.captureFailed ? R.string.msg_err_print_webpage_too_complicated
						: R.string.msg_err_print_webpage;
				try {
					Toast.makeText(dialog.context, msg, Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}
			}
		} else {
			// callback page ready to use file
			if (dialog.callback != null)
				dialog.callback.onPageFileReady(pageFile);
			dialog.dismiss();
		}
	}

	@Override
	protected File doInBackground(Void... params) {
		return renderPage(params);
	}

	@Override
	protected void onPostExecute(File result) {
		finishLoading(result);
	}

	@Override
	protected void onPreExecute() {
		this.dialog.webView.stopLoading();
		this.dialog.client.reset();
		// This runs on the calling thread before doInBackground begins.
		this.dialog.captureWebpage();
	}

}
