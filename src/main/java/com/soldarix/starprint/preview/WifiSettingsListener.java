/*
 * ConfirmListener that opens the system Wi-Fi settings screen when the user confirms and does
 * nothing on cancel.
 */
package com.soldarix.starprint.preview;

import android.content.Context;
import android.content.Intent;

import com.soldarix.starprint.dialog.ConfirmListener;

/**
 * Pop up wifi settings
 * 
 */
class WifiSettingsListener implements ConfirmListener {

    final PrintPreviewTab owner;

    final Context context;

    WifiSettingsListener(PrintPreviewTab owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onOk() {
        // show wifi settings if OK
        Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        // Uses the context passed to the constructor, not the owner tab.
        context.startActivity(wifiIntent);
    }

    @Override
    public void onCancel() {
        // do nothing
    }

}
