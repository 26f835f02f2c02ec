/*
 * Ends the activity from the printer dialog. Cancel returns RESULT_CANCELED with no data; a
 * selection returns RESULT_OK with printer options built from the chosen driver.
 */
package com.soldarix.core.printactivity;

import android.app.Activity;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.dialog.printer.PrinterDialogListener;

class PrinterSelectListener implements PrinterDialogListener {

	final BasePrintActivity activity;

	PrinterSelectListener(BasePrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled() {
		activity.finishWithResult(Activity.RESULT_CANCELED, null);
	}

	@Override
	public void onPrinterSelected(OnlineDriver driver) {
		activity.finishWithResult(Activity.RESULT_OK, activity.buildResultIntent(driver));
	}

}
