/*
 * Removes one printer from the panel's adapter on the UI thread while holding the adapter lock,
 * which the search callbacks also take; posted by update for removal events.
 */
package com.soldarix.starprint.dialog.printer;

import com.soldarix.core.print.job.OnlineDriver;

class RemovePrinterRunnable implements Runnable {

    final PrinterListPanel panel;

    final OnlineDriver printer;

    RemovePrinterRunnable(PrinterListPanel panel, OnlineDriver printer) {
        this.panel = panel;
        this.printer = printer;
    }

    @Override
    public void run() {
        synchronized (panel.printerAdapter) {
            panel.printerAdapter.remove(printer);
        }
    }
}
