/*
 * Connects the confirm dialog to SelectDriverDialog: confirming installs the chosen device through
 * installDriver, a finished download shows the success or failure toast and closes the dialog, and
 * cancelling only logs.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import com.soldarix.lib.log.LogUtil;
import vn.soldarix.apf.sdk.PrintDevice;

class DriverUpdateListener implements DriverConfirmListener
{
	final SelectDriverDialog dialog;

	DriverUpdateListener(SelectDriverDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onCancelRequested()
	{
		LogUtil.logDebug(SelectDriverDialog.LOG_TAG, "Cancel update online driver!");
	}

	@Override
	public boolean download(PrintDevice dv)
	{
		return dialog.installDriver(dv);
	}

	@Override
	public void onDownloadFinished(boolean status)
	{
		dialog.showUpdateToast(status);
		dialog.dismiss();
	}
}
