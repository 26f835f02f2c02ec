/*
 * Installs a new driver for an existing printer through the panel's printing manager, then
 * refreshes the panel's printer names.
 */
package com.soldarix.starprint.dialog.printer;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintMode;
import com.soldarix.starprint.dialog.select_printer_driver.DriverInstallHandler;
import vn.soldarix.apf.sdk.PrintDevice;

class PrinterDriverUpdateCallback implements DriverInstallHandler {
    final PrinterListPanel listView;

    PrinterDriverUpdateCallback(PrinterListPanel listView) {
        this.listView = listView;
    }

    @Override
    public boolean install(OnlineDriver printer, PrintDevice driver, PrintMode mode) {
        boolean result = listView.printingManager.updateDeviceDriver(printer, driver, mode);
        // The result is written as the printer's state only when the printer is not on. Names are
        // refreshed whether or not the update worked.
        if (!printer.isOn(listView.getContext())) {
            printer.writeState(listView.getContext(), result);
        }
        listView.refreshPrinterNames();
        return result;
    }
}
