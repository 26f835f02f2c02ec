package com.soldarix.starprint;

import android.content.Intent;
import android.net.Uri;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.dialog.ConfirmListener;

/**
 * Answer to the prompt to uninstall the old stand-alone print core app. OK starts the system
 * uninstaller (request 12; its result hides the progress layout); Cancel, or an uninstaller that
 * cannot start, hides the progress layout at once.
 */
class ApfCoreRemovalListener implements ConfirmListener {

    final MainActivity activity;

    ApfCoreRemovalListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        try {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:vn.soldarix.apf.core"));
            activity.startActivityForResult(intent, 12);
        } catch (Exception e) {
            LogUtil.logError(MainActivity.TAG4, e);
            activity.setProgressVisible(false);
        }
    }

    @Override
    public void onCancel() {
        activity.setProgressVisible(false);
    }
}
