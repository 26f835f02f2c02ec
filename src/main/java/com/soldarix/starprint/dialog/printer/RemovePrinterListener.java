/*
 * Confirmation handler that removes the panel's selected printer when the user accepts and reports
 * the outcome in a long toast; cancelling does nothing.
 */
package com.soldarix.starprint.dialog.printer;

import android.widget.Toast;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ConfirmListener;

class RemovePrinterListener implements ConfirmListener {
    final PrinterListPanel listView;

    RemovePrinterListener(PrinterListPanel pListView) {
        listView = pListView;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onOk() {
        boolean result = false;
        // With no selected printer, nothing is removed; the error is logged and the failure toast
        // is shown.
        if (null == this.listView.selectedPrinter) {
            LogUtil.logError(PrinterListPanel.TAG, "onRemovePrinter->this printer is null");
        } else {
            result = this.listView.printingManager.removePrinter(this.listView.selectedPrinter);
        }
        if (result) {
            listView.showToast(R.string.msg_remove_printer_ok, Toast.LENGTH_LONG);
        } else {
            listView.showToast(R.string.msg_err_remove_printer, Toast.LENGTH_LONG);
        }
    }
}
