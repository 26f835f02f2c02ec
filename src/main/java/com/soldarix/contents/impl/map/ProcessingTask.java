/*
 * Prepares and starts a map capture after Print. It shows a processing indicator, hides the map
 * controls, waits about a second, then asks the dialog to start capturing. Closing that indicator
 * triggers ProcessingDismissListener, which cancels the capture.
 */
package com.soldarix.contents.impl.map;

import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ProgressDialog2;

class ProcessingTask extends ParallelTask<Void, Void, Void> {
	final MapDialog dialog;

	ProcessingTask(MapDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		ProgressDialog2.showProgress(dialog.context, dialog.context.getString(R.string.common_text_processing), false,
				new ProcessingDismissListener(this));
		// Hiding the controls before the wait keeps them out of the captured image.
		dialog.hideMapControls();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The pause comes between injecting the hiding scripts and capturing.
			Thread.sleep(1000);
		} catch (Exception e) {
			// do nothing
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onWaitFinished(result);
	}

	protected void onWaitFinished(Void result) {
		dialog.startCapture();
	}
}
