package com.soldarix.starprint;

import com.soldarix.starprint.notifier.PushNotifier;

/**
 * Shows or hides the action bar's notification dot from the stored notification flag (a View
 * visibility: VISIBLE once a push message arrived, GONE once it was seen).
 */
class NotifyDotUpdater implements Runnable {

    final MainActivity activity;

    NotifyDotUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.actionBar != null) {
            activity.actionBar.setNotifyDotVisibility(PushNotifier.getNotificationFlag(activity));
        }
    }
}
