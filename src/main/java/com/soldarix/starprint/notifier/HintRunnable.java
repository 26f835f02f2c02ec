/*
 * Delayed callback that asks NotifierActivity to show the swipe-to-delete hint popup.
 */
package com.soldarix.starprint.notifier;

class HintRunnable implements Runnable {

    final NotifierActivity activity;

    HintRunnable(NotifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showDeleteHint();
    }
}
