/*
 * Runnable that holds one printer and, when run, passes it to the owning tab's setPrinterName, so
 * the name update can be posted as a task.
 */
package com.soldarix.starprint.preview;

import com.soldarix.core.print.job.OnlineDriver;

class PrinterNameUpdater implements Runnable {
    final PrintPreviewTab owner;

    final OnlineDriver printer;

    PrinterNameUpdater(PrintPreviewTab owner, OnlineDriver printer) {
        this.owner = owner;
        this.printer = printer;
    }

    @Override
    public void run() {
        owner.setPrinterName(printer);
    }
}
