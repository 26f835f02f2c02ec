package com.soldarix.starprint.dialog.select_printer_driver;

import vn.soldarix.apf.sdk.PrintDevice;

/**
 * Callbacks of ConfirmDriverDialog. download is called from DriverDownloadTask.doInBackground, so
 * it may block.
 */
public interface DriverConfirmListener {
	/**
	 * Called when the user cancels the confirmation dialog.
	 */
	void onCancelRequested();

	/**
	 * Called when the download task has finished.
	 * @param succeeded result of the download
	 */
	void onDownloadFinished(boolean succeeded);

	/**
	 * Downloads the specified driver. This method is called from the download task.
	 * @param device driver to be downloaded
	 * @return {@code true} if downloading successful, {@code false} otherwise
	 */
	boolean download(PrintDevice device);

}
