/*
 * Runs on the UI thread after a new message is announced. It reloads the adapter, scrolls to the
 * top where the newest message sits, shows the dot and enables the clear button only when messages
 * exist.
 */
package com.soldarix.starprint.notifier;

import android.view.View;

class RefreshRunnable implements Runnable {
    final NotifierActivity activity;

    RefreshRunnable(NotifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.reload();
        activity.listView.smoothScrollToPosition(0);
        activity.actionBar.setNotifyDotVisibility(View.VISIBLE);
        boolean hasMessages = activity.adapter.getCount() > 0;
        activity.clearButton.setEnabled(hasMessages);
    }
}
