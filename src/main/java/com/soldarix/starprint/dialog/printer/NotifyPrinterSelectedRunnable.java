/*
 * Posted to the UI thread by SetPrinterThread after a successful selection, passing its printer to
 * the panel listener when one is set.
 */
package com.soldarix.starprint.dialog.printer;

class NotifyPrinterSelectedRunnable implements Runnable {

    final SetPrinterThread thread;

    NotifyPrinterSelectedRunnable(SetPrinterThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (thread.panel.panelListener != null) {
            thread.panel.panelListener.onPrinterSelected(thread.printer);
        }
    }
}
