/*
 * Handles action bar taps for NotifierActivity. The notifier button clears the stored dot flag and
 * closes the screen, and the menu button does nothing.
 */
package com.soldarix.starprint.notifier;

import android.view.View;

import com.soldarix.starprint.view.ActionBarListener;

class NotifierActionBarListener implements ActionBarListener {

    final NotifierActivity activity;

    NotifierActionBarListener(NotifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotifierClicked() {
        PushNotifier.setNotificationFlag(activity.context, View.GONE);
        activity.finish();
    }

    @Override
    public void onMenuClicked() {
        // do nothing
    }
}
