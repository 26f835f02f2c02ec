/*
 * Posted by the dialog to apply a finished search. It pushes the manager's printer list into each
 * row, clears the searching flag and resets the button label. Any exception is logged, and the
 * remaining steps are skipped, so searching can stay true.
 */
package com.soldarix.starprint.dialog.search;

import java.util.ArrayList;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.log.LogUtil;

class SearchResultUpdater implements Runnable {
    final PrinterSearchDialog dialog;
    SearchResultUpdater(PrinterSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            ArrayList<OnlineDriver> printerList = dialog.printingManager.getPrinterList();
            dialog.bluetoothItem.updateDeviceList(printerList);
            dialog.usbItem.updateDeviceList(printerList);
            dialog.wifiItem.updateDeviceList(printerList);
            dialog.searching = false;
            dialog.updateSearchButton();
        } catch (Exception ex) {
            LogUtil.logError(PrinterSearchDialog.TAG, ex);
        }
    }
}
