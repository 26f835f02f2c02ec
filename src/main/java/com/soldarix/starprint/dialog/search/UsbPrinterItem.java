/*
 * USB row: it reports CONN_DISABLE when the device lacks USB host support, then shows a
 * not-supported message and turns the switch off.
 */
package com.soldarix.starprint.dialog.search;

import android.content.Context;

import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.starprint.R;
import vn.soldarix.apf.sdk.ApfManager;

public class UsbPrinterItem extends PrinterItemView {

    public UsbPrinterItem(Context context) {
        super(context, ConnectionType.USB);
    }

    @Override
    protected ConnState checkConnection() {
        ConnState state = ConnState.CONN_OK;
        if (!ApfManager.hasUsbHostFeature((String) null)) {
            state = ConnState.CONN_DISABLE;
        }

        return state;
    }

    @Override
    protected void updateStatus(ConnState state) {
        // Unlike the other rows, this never calls setSearchStatus, so the row stays enabled; the
        // switch being off is enough for beginSearch to return false. CONN_OK leaves the state set
        // by initViews unchanged.
        switch (state) {
            case CONN_DISABLE:
                setDescription(R.string.msg_usb_is_not_support);
                setSwitchChecked(false);
                break;
            default:
                break;
        }
    }

}
