/*
 * Runs a driver download for a ConfirmDriverDialog in the background: doInBackground calls the
 * listener's download with the dialog's driver, which may be null, and onPostExecute dismisses the
 * dialog before reporting success or failure.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import com.soldarix.lib.util.ParallelTask;

class DriverDownloadTask extends ParallelTask<Void, Void, Boolean> {
	final ConfirmDriverDialog dialog;
	
	DriverDownloadTask(ConfirmDriverDialog dialog) {
		this.dialog = dialog;
	}

	protected Boolean runDownload(Void... params) {
		// Without a dialog or listener the result is false, never null, so booleanValue in
		// handleResult can't fail.
		return ((dialog == null)||(dialog.listener == null) ? false : dialog.listener.download(dialog.driver));
	}

    protected void handleResult(Boolean result) {
	    // final update UI
		super.onPostExecute(result);
		if (dialog != null) {
			// 1st, close the dialog
			dialog.dismiss();

			// 2nd, let outlet knows the status
			synchronized (dialog) {
				if (dialog.listener != null) {
					dialog.listener.onDownloadFinished(result.booleanValue());
				}
			}
		}
    }

	@Override
	protected Boolean doInBackground(Void... params) {
		return runDownload(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}
}
