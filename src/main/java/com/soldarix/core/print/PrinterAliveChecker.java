/*
 * Checks on a background thread whether one printer is reachable over its connection type. The
 * thread stores the result on the printer, clears the printer's entry from the manager's set of
 * running checks and sends an UPDATED_PRINTER_ALIVE event.
 */
package com.soldarix.core.print;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.log.LogUtil;

import vn.soldarix.apf.sdk.PrintJob;

class PrinterAliveChecker extends Thread {

	public PrinterAliveChecker(PrintingManager mgr, OnlineDriver prt) {
		manager = mgr;
		printer = prt;
	}
	
	@Override
	public void run() {
		// When the printer or its driver info is null, nothing is checked, its session id stays in
		// mActiveCheckAlivePrt and no event is sent.
		if (this.printer != null) {
			PrintJob pkg = this.printer.getDriverInfo();
			if (pkg != null) {
				boolean alive = this.manager.checkPrinterAlive(pkg, this.printer.getConnectionType());
				this.printer.setActive(alive); 
				LogUtil.logInfo(PrintingManager.TAG, "Printer: " + pkg.getOwner() + ", active: " + alive);
				synchronized (this.manager.mActiveCheckAlivePrt) {
					this.manager.mActiveCheckAlivePrt.remove(this.printer.getSessionId());
				}
				this.manager.notifyDataChanged(PrinterEvent.UPDATED_PRINTER_ALIVE, printer);
			}	
		}
	}
	
	final PrintingManager manager;
	private OnlineDriver printer = null;

}
