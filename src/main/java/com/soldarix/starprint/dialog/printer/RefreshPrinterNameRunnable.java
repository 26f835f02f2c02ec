package com.soldarix.starprint.dialog.printer;

import android.view.View;

import com.soldarix.core.print.job.OnlineDriver;

class RefreshPrinterNameRunnable implements Runnable {

    final PrinterListPanel panel;

    final OnlineDriver printer;

    RefreshPrinterNameRunnable(PrinterListPanel panel, OnlineDriver printer) {
        this.panel = panel;
        this.printer = printer;
    }

    @Override
    public void run() {
        // Locked on the adapter like the other adapter updates. The manager reports only printers
        // it did not list before (found by a search or added by hand), so the printer is added;
        // one the list already holds is kept.
        synchronized (panel.printerAdapter) {
            panel.printerAdapter.addIfAbsent(printer);
        }
        // When no row is selected, focus goes to the list.
        View view = panel.printerList.getSelectedView();
        if (view == null)
            panel.printerList.requestFocus();
    }
}
