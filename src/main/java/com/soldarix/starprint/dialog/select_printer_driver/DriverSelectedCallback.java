/*
 * Receives the driver picked in the SelectDriverDialog opened by DriverSelectionListener and
 * stores it on the DriverBrowser, showing its name as the spinner title.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintMode;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.DebugDumper;

import vn.soldarix.apf.sdk.PrintDevice;

class DriverSelectedCallback implements DriverInstallHandler {
	final DriverSelectionListener parent;
	
	DriverSelectedCallback(DriverSelectionListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean install(OnlineDriver onlineDriver, PrintDevice driver, PrintMode mode) {
		boolean handled = false;
	    LogUtil.logDebug(DriverBrowser.TAG, "onSelectedDriver ...");
	    DebugDumper.dumpDriver(DriverBrowser.TAG, driver);
	    
		// A null driver is accepted only in RAW mode; then the selection is cleared and true is
		// returned without changing the title.
		if (driver == null && mode != PrintMode.RAW) {
			LogUtil.logError(DriverBrowser.TAG, "Unknown error: driver is null, not RAW mode!");
		} else {
			parent.browser.selectedDriver = driver;
			if (parent.browser.selectedDriver != null) {
				parent.browser.showTitle(parent.browser.selectedDriver.getName());
			}
			handled = true;
		}
		
		return handled;
	}

}
