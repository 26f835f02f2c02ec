/*
 * Posted with a delay on attach so the panel tries to show its delete hint.
 */
package com.soldarix.starprint.dialog.printer;

class ShowHintRunnable implements Runnable {

    final PrinterListPanel panel;

    ShowHintRunnable(PrinterListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.showDeleteHint();
    }
}
