/*
 * Renders the map dialog's WebView into a bitmap, writes it to a file and reports the outcome. The
 * capture runs first, before the background step; that step pauses and then saves unless
 * cancelled. The finishing step closes the progress indicator, then either hands the file to the
 * dialog's callback or shows an error toast.
 */
package com.soldarix.contents.impl.map;

import android.widget.Toast;

import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ProgressDialog2;

import java.io.File;

class CaptureMapTask extends ParallelTask<Void, Void, File> {
	final MapDialog dialog;

	CaptureMapTask(MapDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		dialog.captureBitmap();
	}

	@Override
	protected File doInBackground(Void... params) {
		File resultFile = null;

		try {
			Thread.sleep(500);
		} catch (Exception e) {
			// do nothing
		}

		// A cancel during the half-second pause skips the save, so the result stays null and the
		// error path runs.
		if (!isCancelled()) {
			resultFile = dialog.saveMapImage();
		}

		return resultFile;
	}

	@Override
	protected void onPostExecute(File resultFile) {
		onCaptureFinished(resultFile);
	}

	protected void onCaptureFinished(File resultFile) {
		ProgressDialog2.dismissProgress();
		if (resultFile == null) {
			// show error only if the dialog is still showing
			if (dialog.isShowing()) {
				// captureFailed is set only when drawing the bitmap threw an Error, and it selects
				// the "too complicated" message.
				int msgResId = dialog.captureFailed ? R.string.msg_err_print_webpage_too_complicated
						: R.string.msg_err_print_webpage;
				try {
					Toast.makeText(dialog.context, msgResId, Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					// do nothing
				}
			}
		} else {
			if (dialog.callback != null) {
				dialog.callback.onPageFileReady(resultFile);
			}
			dialog.dismiss();
		}
	}
}
