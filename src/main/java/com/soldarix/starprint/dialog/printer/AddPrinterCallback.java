/*
 * Turns a printer confirmed in the add dialog into a shared-connection OnlineDriver and registers
 * it with the panel's printing manager. When the manager refuses it, a toast tells the user the
 * printer already exists.
 */
package com.soldarix.starprint.dialog.printer;

import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintMode;
import com.soldarix.lib.log.LogUtil;
import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.PrintDevice;

class AddPrinterCallback implements PrinterAddListener {
    final AddPrinterButtonListener clickListener;

    AddPrinterCallback(final AddPrinterButtonListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPrinterAdded(String pURI, String pName,
                               PrintDevice printDevice) {
        // the URI may carry the user's password, so its user info is masked
        LogUtil.logDebug(PrinterListPanel.TAG,
                pURI != null ? pURI.replaceAll("//[^/@]*@", "//***@") : null);
        if (pURI != null) {
            // The printer URI is kept as the package name of the info object that identifies the
            // printer.
            ApfPackageInfo pi = new ApfPackageInfo();
            pi.setPackageName(pURI);
            OnlineDriver printer = new OnlineDriver(pi);
            printer.setConnectionType(ConnectionType.SHARE);
            printer.setPrinterName(pName);
            printer.setPrinterInfo(printDevice);
            // Without a driver, the printer is set to send raw data.
            if (printDevice == null) {
                printer.setMode(PrintMode.RAW);
            }
            // A false return is treated as a duplicate printer; the toast is handed to
            // runOnUiThread2 instead of being shown here.
            if (!clickListener.listView.printingManager.addPrinterDevice(printer)) {
                clickListener.listView.runOnUiThread2(new PrinterExistsToast(this));
            }
        }
    }
}
