/*
 * Receives the result of the driver confirmation dialog that the panel opens when a printer needs
 * a driver download. download runs the update through the printing manager, and onDownloadFinished
 * then either reports the failure or records the new state and selects the printer.
 */
package com.soldarix.starprint.dialog.printer;

import android.widget.Toast;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.select_printer_driver.DriverConfirmListener;

import vn.soldarix.apf.sdk.PrintDevice;

class DriverDownloadCallback implements DriverConfirmListener {

    final PrinterListPanel panel;

    final OnlineDriver printer;

    final PrintDevice driver;

    DriverDownloadCallback(PrinterListPanel panel,
                           OnlineDriver printer, PrintDevice driver) {
        this.panel = panel;
        this.printer = printer;
        this.driver = driver;
    }

    @Override
    public void onCancelRequested() {
    }

    @Override
    public void onDownloadFinished(boolean isComplete) {
        // On failure only a toast is shown, and the printer stays unselected.
        if (!isComplete) {
            String errString = panel
                    .getStringRes(R.string.msg_err_download_file);
            panel.showToast(errString, Toast.LENGTH_LONG);

        } else {
            printer.writeState(
                    panel.getContext(), isComplete);
            panel.setSelectedPrinterDevice(printer);
        }
    }

    /**
     * Uses the driver captured at construction; the printDevice argument is not read.
     */
    @Override
    public boolean download(PrintDevice printDevice) {
        return panel.printingManager.updateDeviceDriver(
                printer, driver, printer.getMode());
    }
}
