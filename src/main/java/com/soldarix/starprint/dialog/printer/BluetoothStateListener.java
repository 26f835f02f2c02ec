package com.soldarix.starprint.dialog.printer;

import com.soldarix.lib.net.ConnectivityListener;

/**
 * Reports connectivity changes to the panel as Bluetooth connection checks.
 */
class BluetoothStateListener implements ConnectivityListener {

    final PrinterListPanel panel;

    BluetoothStateListener(PrinterListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // 0 selects the Bluetooth connection type
        panel.checkConnection(0, isConnected);
    }

    /**
     * Network switches are ignored.
     */
    @Override
    public void onNetworkSwitched(boolean isConnected) {

    }
}
