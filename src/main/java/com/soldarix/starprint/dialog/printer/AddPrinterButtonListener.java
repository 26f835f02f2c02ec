/*
 * Click handler that opens an add-printer dialog for the list panel. It keeps the dialog in the
 * panel's pendingDialog slot, so a second dialog is not opened while one is still showing.
 */
package com.soldarix.starprint.dialog.printer;

import android.view.View;

class AddPrinterButtonListener implements View.OnClickListener {
    final PrinterListPanel listView;

    AddPrinterButtonListener(final PrinterListPanel listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(final View view) {
        if (null == listView.pendingDialog || !listView.pendingDialog.isShowing()) {
                listView.pendingDialog = new AddPrinterDialog(listView.getContext(), listView.printingManager);
                // The callback is set before show, so a printer confirmed in the dialog comes back
                // to this listener's panel.
                listView.pendingDialog.setCallback(new AddPrinterCallback(this));
                listView.pendingDialog.show();
        }
    }
}
