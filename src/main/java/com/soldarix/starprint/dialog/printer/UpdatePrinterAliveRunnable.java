/*
 * Applies a printer's alive change to the list on the UI thread. With the switch off, the full
 * list gains the printer only if it is absent. With the switch on, the active-only list drops an
 * inactive printer and refreshes an active one.
 */
package com.soldarix.starprint.dialog.printer;

import com.soldarix.core.print.job.OnlineDriver;

class UpdatePrinterAliveRunnable implements Runnable {

    final PrinterListPanel panel;

    final OnlineDriver printer;

    UpdatePrinterAliveRunnable(PrinterListPanel panel, OnlineDriver printer) {
        this.panel = panel;
        this.printer = printer;
    }

    @Override
    public void run() {
        if (!panel.searchSwitch.isOn()) {
            panel.printerAdapter.addIfAbsent(printer);
        } else if (printer != null) {
            if (!printer.isActive()) {
                panel.printerAdapter.remove(printer);
            } else {
                panel.printerAdapter.updateItem(printer);
            }
        }
    }
}
