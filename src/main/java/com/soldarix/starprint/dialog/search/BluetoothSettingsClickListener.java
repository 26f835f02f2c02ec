/*
 * Opens the system Bluetooth settings when the Bluetooth row's description is tapped, but only if
 * the adapter is off. The state is checked again at tap time rather than cached.
 */
package com.soldarix.starprint.dialog.search;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class BluetoothSettingsClickListener implements View.OnClickListener {
    final BluetoothPrinterItem item;

    BluetoothSettingsClickListener(BluetoothPrinterItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.checkConnection() == ConnState.CONN_DISABLE) {
            // Failures are swallowed, including a ClassCastException from a context that is not an
            // Activity, so the tap then does nothing.
            try {
                Activity activity = item.getActivity();
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                activity.startActivity(intent);
            } catch (Exception e) {}
        }
    }
}
