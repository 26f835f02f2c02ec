/*
 * Runnable that calls the tab's setupData(false), so it can be posted to run later.
 */
package com.soldarix.starprint.preview;

class SetupRunnable implements Runnable {

    final PrintPreviewTab owner;

    SetupRunnable(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setupData(false);
    }

}
