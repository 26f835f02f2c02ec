/*
 * Click handler that opens the list panel's search dialog.
 */
package com.soldarix.starprint.dialog.printer;

import android.view.View;

class ListActionClickListener implements View.OnClickListener {
    final PrinterListPanel listView;

    ListActionClickListener(final PrinterListPanel listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(final View v) {
        listView.showSearchDialog();
    }
}
