/*
 * When the driver-picking dialog is cancelled, the browser shows the previously chosen driver's
 * name again, or returns to the title item at index 0 if none was chosen.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import android.content.DialogInterface;

class DriverCancelListener implements DialogInterface.OnCancelListener {
	final DriverSelectionListener parent;
	
	DriverCancelListener(DriverSelectionListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (parent.browser.selectedDriver != null) {
			parent.browser.showTitle(parent.browser.selectedDriver.getName());
		} else {
			parent.browser.setSelection(0);	// back to the title item
		}
	}

}
