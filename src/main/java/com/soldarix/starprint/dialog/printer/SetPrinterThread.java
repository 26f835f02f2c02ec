/*
 * Makes a printer the manager's selected device off the UI thread, then always hides the
 * processing dialog and refreshes the names. Success notifies the panel listener on the UI thread;
 * failure shows a toast.
 */
package com.soldarix.starprint.dialog.printer;

import android.widget.Toast;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;

class SetPrinterThread extends Thread {

    final PrinterListPanel panel;

    final OnlineDriver printer;

    SetPrinterThread(PrinterListPanel panel,
                     OnlineDriver printer) {
        this.panel = panel;
        this.printer = printer;
    }

    @Override
    public void run() {
        boolean result = panel.printingManager.setSelectedPrinterDevice(printer);
        LogUtil.logDebug(PrinterListPanel.TAG, "set selected printer result=" + result);

        panel.hideDialog();
        panel.refreshPrinterNames();
        if (result) {
            panel.runOnUiThread2(new NotifyPrinterSelectedRunnable(this));
        } else {
            int err = R.string.msg_err_set_default_printer;
            // An inactive printer gets the not-active message; any other failure, including a null
            // printer, gets the generic one.
            if (printer != null && !printer.isActive()) {
                err = R.string.msg_selected_printer_is_not_active;
            }
            panel.showToast(err, Toast.LENGTH_SHORT);
        }
    }
}
