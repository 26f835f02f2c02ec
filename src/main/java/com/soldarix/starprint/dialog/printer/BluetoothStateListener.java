package com.soldarix.starprint.dialog.printer;

import com.soldarix.lib.net.ConnectivityListener;

/**
 * Reports network connectivity changes to the panel as Wi-Fi connection checks (shared printers
 * are checked with Wi-Fi); Bluetooth adapter changes come through BluetoothReceiver.
 */
class BluetoothStateListener implements ConnectivityListener {

    final PrinterListPanel panel;

    BluetoothStateListener(PrinterListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // 1 selects the Wi-Fi connection type
        panel.checkConnection(1, isConnected);
    }

    /**
     * Network switches are ignored.
     */
    @Override
    public void onNetworkSwitched(boolean isConnected) {

    }
}
