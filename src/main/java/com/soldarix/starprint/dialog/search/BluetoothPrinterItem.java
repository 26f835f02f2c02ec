/*
 * Shows the Bluetooth row of the printer search list. It checks whether the device has Bluetooth
 * hardware and whether the adapter is on, then turns the result into the row's message and search
 * state. Tapping the message while the adapter is off opens the system Bluetooth settings.
 */
package com.soldarix.starprint.dialog.search;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Html;

import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.starprint.R;

public class BluetoothPrinterItem extends PrinterItemView {

    public BluetoothPrinterItem(Context context) {
        super(context, ConnectionType.BLUETOOTH);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The listener goes on the description text, which holds the "off" message that the
        // listener responds to.
        descriptionView.setOnClickListener(new BluetoothSettingsClickListener(this));
    }

    @Override
    protected ConnState checkConnection() {
        ConnState state = ConnState.CONN_OK;
        boolean hasBluetooth = false;
        try {
            // Any exception from the feature lookup leaves hasBluetooth false, which is reported
            // as CONN_NOT_SUPPORTED.
            hasBluetooth = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
        } catch (Exception e) {}
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Missing hardware or a missing adapter is checked before a disabled adapter, so isEnabled
        // is only ever called on a non-null adapter.
        if (!hasBluetooth || adapter == null) {
            state = ConnState.CONN_NOT_SUPPORTED;
        } else if (!adapter.isEnabled()) {
            state = ConnState.CONN_DISABLE;
        }

        return state;
    }

    @Override
    protected void updateStatus(ConnState state) {
        // NO_CONNECTION is the default, so every state except CONN_OK shows the message, turns the
        // switch off and disables the row.
        ItemState searchStatus = ItemState.NO_CONNECTION;
        switch (state) {
            case CONN_OK:
                searchStatus = ItemState.NONE;
                break;
            case CONN_DISABLE:
                // The string is parsed as HTML so markup in the resource is rendered;
                // setSearchStatus below then makes the text visible.
                descriptionView.setText(Html.fromHtml(getContext().getString(R.string.msg_bluetooth_is_off)));
                break;
            case CONN_NOT_SUPPORTED:
                setDescription(R.string.msg_bluetooth_is_not_support);
                break;
            default:
                break;
        }
        setSearchStatus(searchStatus);
    }

}
