/*
 * Loads the saved printers from the database on a background thread and prepares them for use.
 * Each printer is set up and given a print device, taken from its driver info or found by a
 * best-quality search on its identity. After that the list is published to the manager and
 * connection checks begin. The manager is then marked initialized, and the state listener's
 * onReset is called.
 */
package com.soldarix.core.print;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.log.LogUtil;

import java.util.ArrayList;

import vn.soldarix.apf.sdk.PrintDevice;
import vn.soldarix.apf.sdk.PrintJob;

class PrinterLoader extends Thread {

    PrinterLoader(PrintingManager mgr) {
        manager = mgr;
    }

    @Override
    public void run() {
        ArrayList<OnlineDriver> servers = manager.mPrintersDB.getPrinters();
        if (servers != null) {
            for (OnlineDriver s : servers) {
                manager.setupPrinter(s, false, false);
                PrintDevice device = null;
                PrintJob pkg = s.getDriverInfo();
                if (pkg != null) {
                    device = pkg.getDevice();
                }
                if (device == null) {
                    device = manager.searchBestQualityDriver(s.getIdentity());
                }
                s.setPrinterInfo(device);

                // Each confirmed printer replaces the selection, so the last confirmed one in the
                // list ends up selected and its extended options are loaded.
                if (s.isConfirmed()) {
                    manager.mSelectedPrinter = s;
                    manager.updateExOptions(manager.mSelectedPrinter);
                }
            }

            LogUtil.logDebug(PrintingManager.TAG, "Load devices list from DB OK, size=" + servers.size());
            // The list is published under the manager lock only after every printer is set up,
            // which is the same lock PrinterStatusHandler takes to read it.
            synchronized (manager) {
                manager.mPrinterList = servers;
            }
        }

        // With auto-check on, all printers are checked; otherwise only the default printer's state
        // is refreshed.
        if (manager.mblAutoCheckActive) {
            manager.startCheckPrinterConnection(null);
        } else {
            manager.refreshDefaultPrinterState();
        }

        synchronized (manager) {
            manager.mblInitialized = true;
        }

        if (manager.mPrtServiceListener != null)
            manager.mPrtServiceListener.onReset();
    }

    final PrintingManager manager;

}
