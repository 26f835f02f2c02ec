/*
 * Wi-Fi row: it treats the device as ready only when a Wi-Fi network is connected and shows an
 * HTML hint otherwise. Tapping that hint opens the Wi-Fi settings.
 */
package com.soldarix.starprint.dialog.search;

import android.content.Context;
import android.text.Html;

import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.lib.net.NetworkUtils;
import com.soldarix.starprint.R;

public class WifiPrinterItem extends PrinterItemView {

    public WifiPrinterItem(Context context) {
        super(context, ConnectionType.WIFI);
    }

    @Override
    protected void initViews() {
        super.initViews();
        descriptionView.setOnClickListener(new WifiSettingsClickListener(this));
    }

    @Override
    protected ConnState checkConnection() {
        ConnState state = ConnState.CONN_OK;
        // A live Wi-Fi connection is required, not merely Wi-Fi being on; every other case is
        // CONN_DISABLE.
        if (!NetworkUtils.isWifiConnected(getContext())) {
            state = ConnState.CONN_DISABLE;
        }

        return state;
    }

    @Override
    protected void updateStatus(ConnState state) {
        // Any state other than CONN_OK ends in NO_CONNECTION, which shows the hint, turns the
        // switch off and disables the row.
        ItemState searchStatus = ItemState.NO_CONNECTION;

        switch (state) {
            case CONN_OK:
                searchStatus = ItemState.NONE;
                break;
            case CONN_DISABLE:
                descriptionView.setText(Html.fromHtml(getContext().getString(R.string.msg_hint_no_wifi_connection)));
                break;
            default:
                break;
        }
        setSearchStatus(searchStatus);
    }

}
