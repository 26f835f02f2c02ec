/*
 * Starts SettingsActivity through the activity, building its intent from the separately given
 * context; a start that fails is logged rather than thrown.
 */
package com.soldarix.starprint;

import android.content.Context;
import android.content.Intent;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.settings.SettingsActivity;

/**
 * Opens the settings screen on the first launch of a custom build.
 */
class OpenSettingsRunnable implements Runnable {

    final MainActivity activity;
    final Context context;

    OpenSettingsRunnable(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            activity.startActivity(new Intent(context, SettingsActivity.class));
        } catch (Exception e) {
            // An ActivityNotFoundException or other start error ends here, so the posting code is
            // not interrupted.
            LogUtil.logError(MainActivity.TAG4, e);
        }
    }
}
