package com.soldarix.starprint;

/**
 * Runs on the UI thread once the print service is connected, when the printer list can be read:
 * offers the printer report if it is due.
 */
class PrinterInitRunnable implements Runnable {

    final MainActivity activity;

    PrinterInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.reportPrinters();
        }
    }
}
