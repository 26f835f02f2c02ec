/*
 * Turns Bluetooth discovery broadcasts into printer results for its BluetoothSearch owner. A found
 * device is used only if the owner's printer check accepts it and its lowercased address is not
 * yet in the owner's foundAddresses list, which doStart also fills from paired devices. Such a
 * device is then converted, recorded and reported through the owner. The discovery-finished
 * broadcast hands control to the owner's stopDiscovery.
 */
package vn.soldarix.apf.core.backend;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vn.soldarix.apf.core.Logger2;

final class BluetoothReceiver extends BroadcastReceiver {
    final BluetoothSearch owner;

    BluetoothReceiver(BluetoothSearch _owner) {
        owner = _owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (BluetoothSearch.isPrinterDevice(device)) {
                String address = device.getAddress().toLowerCase();
                if (!owner.foundAddresses.contains(address)) {
                    DeviceInfo info = BluetoothSearch.toSearchResult(device);
                    if (info != null) {
                        owner.foundAddresses.add(address);
                        owner.notifyDevice(info);
                    }
                }
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            Logger2.debug(owner.tag, "BluetoothAdapter.ACTION_DISCOVERY_FINISHED");
            owner.stopDiscovery();
        }
    }
}
