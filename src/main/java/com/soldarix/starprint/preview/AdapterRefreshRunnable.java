/*
 * Runnable that tells the owning tab's page adapter its data changed, so the page list redraws.
 */
package com.soldarix.starprint.preview;

class AdapterRefreshRunnable implements Runnable {
    final PrintPreviewTab owner;

    AdapterRefreshRunnable(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pageAdapter.notifyDataSetChanged();
    }
}
