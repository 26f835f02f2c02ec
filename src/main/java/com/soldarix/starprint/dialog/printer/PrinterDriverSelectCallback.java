/*
 * Installs a driver for a printer through the panel's printing manager. When built with
 * needSelect, it also makes that printer the panel's selection.
 */
package com.soldarix.starprint.dialog.printer;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintMode;
import com.soldarix.starprint.dialog.select_printer_driver.DriverInstallHandler;
import vn.soldarix.apf.sdk.PrintDevice;

class PrinterDriverSelectCallback implements DriverInstallHandler {
    final PrinterListPanel listView;
    final boolean selectOnSuccess;

    PrinterDriverSelectCallback(PrinterListPanel listView, boolean needSelect) {
        this.listView = listView;
        this.selectOnSuccess = needSelect;
    }

    @Override
    public boolean install(OnlineDriver printer, PrintDevice driver, PrintMode mode) {
        boolean ok = listView.printingManager.updateDeviceDriver(printer, driver, mode);
        // Selection follows only a successful update, so a failed install leaves the current
        // selection alone.
        if (selectOnSuccess && ok) {
            listView.setSelectedPrinterDevice(printer);
        }
        return ok;
    }
}
