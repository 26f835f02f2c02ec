/*
 * Applies a name entered in a text-input dialog to the panel's selected printer through the
 * printing manager. It then shows a success or failure toast according to the manager's result.
 */
package com.soldarix.starprint.dialog.printer;

import android.widget.Toast;

import com.soldarix.lib.dialog.TextInputListener;
import com.soldarix.starprint.R;

class RenamePrinterListener implements TextInputListener {

    final PrinterListPanel listView;

    RenamePrinterListener(final PrinterListPanel listView) {
        this.listView = listView;
    }

    @Override
    public void onTextEntered(String pName) {
        if (this.listView.printingManager.updatePrinterName(this.listView.selectedPrinter, pName)) {
            listView.showToast(R.string.msg_rename_printer_ok, Toast.LENGTH_LONG);
        } else {
            listView.showToast(R.string.msg_err_rename_printer, Toast.LENGTH_LONG);
        }
    }
}
