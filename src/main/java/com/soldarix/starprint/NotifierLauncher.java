package com.soldarix.starprint;

import android.content.Intent;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.notifier.NotifierActivity;
import com.soldarix.starprint.view.ActionBarListener;

/**
 * Action bar of the main screen: the notifier button opens the message list. The menu button
 * opens its popup by itself.
 */
class NotifierLauncher implements ActionBarListener {

    final MainActivity activity;

    NotifierLauncher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClicked() {
    }

    @Override
    public void onNotifierClicked() {
        try {
            activity.startActivity(new Intent(activity, NotifierActivity.class));
        } catch (Exception e) {
            LogUtil.logError(MainActivity.TAG4, e);
        }
    }
}
