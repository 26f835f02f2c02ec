/*
 * Renders one row of the printer list. setupData takes a printer and fills in the name, the host
 * description, the connection icon and the driver badge. It then greys out every part for an
 * inactive printer and shows the name of a confirmed one in bold. applyStatus maps the connection
 * type and a computed driver state code to the two icons. initViews must run first, as the
 * constructor does, because every setter writes to the views it looks up.
 */
package com.soldarix.starprint.dialog.printer;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintMode;
import com.soldarix.core.print.job.Protocol;
import com.soldarix.starprint.R;
import com.soldarix.starprint.view.ViewStateHelper;

import vn.soldarix.apf.sdk.PrintDevice;

import java.util.Locale;

public class PrinterItemView extends LinearLayout {

    // Icon showing which interface the printer uses
    private ImageView connectIcon = null;

    /**
     * Badge showing the driver state; it is made INVISIBLE rather than GONE when hidden, so the
     * row keeps its layout.
     */
    private ImageView driverWarningIcon;

    // Printer name
    // If this printer is disconnected, a "disconnected" label is appended
    private TextView nameText = null;

    // The host of this printer
    private TextView descriptionText = null;

    public PrinterItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.select_printer_item_layout, this, true);

        nameText = (TextView) findViewById(R.id.printer_name);
        descriptionText = (TextView) findViewById(R.id.printer_description);
        connectIcon = (ImageView) findViewById(R.id.printer_type_connect);
        driverWarningIcon = (ImageView) findViewById(R.id.picture_exclamation_mark_driver);
    }

    /**
     * Driver state codes are computed in setupData and read by applyStatus; each one selects the
     * badge visibility and image.
     */
    private final int DRIVER_STATE_HIDDEN = 0;
    private final int DRIVER_STATE_NO_DRIVER = 1;
    private final int DRIVER_STATE_ONLINE_DRIVER = 2;
    private final int DRIVER_STATE_RENDER = 3;

    /**
     * Any connection type other than the four listed gets the unknown icon; a driver state outside
     * the four codes leaves the badge as it was.
     */
    private void applyStatus(ConnectionType connectType, int driverState) {

        switch (connectType) {
            case WIFI:
                connectIcon.setImageResource(R.drawable.ic_wifi);
                break;
            case USB:
                connectIcon.setImageResource(R.drawable.ic_usb);
                break;
            case SHARE:
                connectIcon.setImageResource(R.drawable.ic_share);
                break;
            case BLUETOOTH:
                connectIcon.setImageResource(R.drawable.ic_bluetooth);
                break;
            default:
                connectIcon.setImageResource(R.drawable.ic_unknown);
                break;
        }

        switch (driverState) {
            case DRIVER_STATE_HIDDEN:
                driverWarningIcon.setVisibility(View.INVISIBLE);
                break;

            case DRIVER_STATE_NO_DRIVER:
                driverWarningIcon.setVisibility(View.VISIBLE);
                driverWarningIcon.setImageResource(R.drawable.ic_no_driver);
                break;

            case DRIVER_STATE_ONLINE_DRIVER:
                driverWarningIcon.setVisibility(View.VISIBLE);
                driverWarningIcon.setImageResource(R.drawable.ic_online_driver);
                break;

            case DRIVER_STATE_RENDER:
                driverWarningIcon.setVisibility(View.VISIBLE);
                driverWarningIcon.setImageResource(R.drawable.ic_printer_online_render);
                break;
        }
    }

    /**
     * Exposed so the panel can anchor its delete hint popup to the name text.
     */
    public TextView getName() {
        return nameText;
    }

    public void setupData(OnlineDriver data) {
        // A null printer leaves the row showing whatever it held before.
        if (data != null) {
            Context context = getContext();
            boolean alive = data.isActive();
            String printerName = data.getPrinterName();
            String uri = null;

            // Any exception here, such as a missing identity, is swallowed. The name then has no
            // AirPrint suffix, and uri may stay null when it is passed to getHostFromUri below.
            try {
                uri = data.getIdentity().getPackageName();
                if (uri.startsWith(Protocol.AIRPRINT.getScheme())) {
                    printerName = printerName + " - [AirPrint]";
                }
            } catch (Exception e) {
            }

            // A disconnected printer gets the localized label appended after a space.
            if (!alive) {
                printerName += " " + context.getString(R.string.label_printer_disconnected);
            }
            nameText.setText(printerName);

            ConnectionType connectType = data.getConnectionType();
            PrintDevice printerInfo = data.getPrinterInfo();

            // Example: a printer that is off starts at the online-driver state. If its mode is not
            // RAW and it has no driver info, the next block replaces this with no-driver. A RAW
            // printer without info keeps the earlier value.
            int driverState = DRIVER_STATE_HIDDEN;
            if (data.isOff(context)) {
                driverState = DRIVER_STATE_ONLINE_DRIVER;
            }

            // A render driver takes priority over the online-driver state; a non-render driver
            // leaves the state unchanged.
            if (printerInfo != null || data.getMode() != PrintMode.RAW) {
                if (printerInfo == null) {
                    driverState = DRIVER_STATE_NO_DRIVER;
                } else {
                    // Check type of print driver
                    if (printerInfo.isRenderDriver()) {
                        driverState = DRIVER_STATE_RENDER;
                    }
                }
            }

            applyStatus(connectType, driverState);

            // The enabled state of all four views follows the printer's active flag.
            ViewStateHelper.setImageEnabled(getContext(), connectIcon, alive);
            ViewStateHelper.setImageEnabled(getContext(), driverWarningIcon, alive);
            ViewStateHelper.setTextEnabled(nameText, alive);
            ViewStateHelper.setTextEnabled(descriptionText, alive);

            // A confirmed printer is displayed in bold
            boolean awayConfirmed = data.isConfirmed();
            int style = Typeface.NORMAL;
            if (awayConfirmed) {
                style = Typeface.BOLD;
            }
            nameText.setTypeface(null, style);
            // The host is parsed from the package name read above.
            String host = OnlineDriver.getHostFromUri(uri);

            String ipText = "";
            // An empty or null host leaves the description blank instead of formatting the
            // template.
            if (!TextUtils.isEmpty(host)) {
                ipText = String.format(Locale.US, context.getString(R.string.label_printer_description), host);
            }

            descriptionText.setText(ipText);
        }
    }
}
