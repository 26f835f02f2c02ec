/*
 * Runnable that tells the list panel's printer adapter its data changed, so the list redraws its
 * rows.
 */
package com.soldarix.starprint.dialog.printer;

class AdapterRefreshRunnable implements Runnable {

    final PrinterListPanel listView;

    AdapterRefreshRunnable(PrinterListPanel listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.printerAdapter.notifyDataSetChanged();
    }
}
