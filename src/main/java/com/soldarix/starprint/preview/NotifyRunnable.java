/*
 * Runnable that tells the owning tab's page adapter its data changed, so the page list redraws.
 */
package com.soldarix.starprint.preview;

class NotifyRunnable implements Runnable {

    final PrintPreviewTab owner;

    NotifyRunnable(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pageAdapter.notifyDataSetChanged();
    }

}
