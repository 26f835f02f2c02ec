package com.soldarix.starprint.dialog.select_printer_driver;

import android.content.DialogInterface;

class ConfirmShowListener implements DialogInterface.OnShowListener {
	final ConfirmDriverDialog dialog;

	ConfirmShowListener(ConfirmDriverDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		dialog.setWidth(-2);

		// driver not installed yet, start the download task right away
		if (dialog.driver == null || !dialog.driver.isInstalled()) {
			// Processing, not downloading, so the progress view carries the processing label while
			// the task runs.
			dialog.state = ConfirmDriverDialog.STATE_PROCESSING;	// notify view state at the beginning
			dialog.updateWidth();
			new DriverDownloadTask(dialog).executeParallel(new Void[0]);
		}
	}
}
