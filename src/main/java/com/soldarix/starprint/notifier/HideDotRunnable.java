/*
 * Callback that NotifierActivity's Handler posts with a delay to hide the action bar dot again.
 */
package com.soldarix.starprint.notifier;

import android.view.View;

class HideDotRunnable implements Runnable {
    final NotifierActivity activity;

    HideDotRunnable(NotifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.actionBar.setNotifyDotVisibility(View.GONE);
    }
}
