/*
 * Runnable that has the owning tab's copies editor reset its value when that value is invalid.
 */
package com.soldarix.starprint.preview;

class ViewUpdateRunnable implements Runnable {
    final PrintPreviewTab owner;

    ViewUpdateRunnable(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.copiesEditor.resetIfInvalid();
    }
}
