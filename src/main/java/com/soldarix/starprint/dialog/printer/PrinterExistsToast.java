/*
 * Runnable that shows a short "printer already exists" toast, using the panel context reached
 * through the callback and click listener.
 */
package com.soldarix.starprint.dialog.printer;

import android.widget.Toast;

import com.soldarix.starprint.R;

class PrinterExistsToast implements Runnable {
    final AddPrinterCallback callback;

    PrinterExistsToast(final AddPrinterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.clickListener.listView.getContext(), R.string.msg_err_add_printer_existed_printer, Toast.LENGTH_SHORT)
                .show();
    }
}
