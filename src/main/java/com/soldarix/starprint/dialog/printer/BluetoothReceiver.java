package com.soldarix.starprint.dialog.printer;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reports the Bluetooth adapter turning on or off to the panel as Bluetooth connection checks.
 * The turning-on and turning-off steps in between are ignored.
 */
class BluetoothReceiver extends BroadcastReceiver {

    final PrinterListPanel panel;

    BluetoothReceiver(PrinterListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()))
            return;
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
            // 0 selects the Bluetooth connection type
            panel.checkConnection(0, state == BluetoothAdapter.STATE_ON);
        }
    }
}
