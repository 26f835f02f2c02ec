/*
 * Read-only dialog that lists a printer's name, status, model, URI with credentials masked, driver
 * and, for shared printers, the shared name, each in its own PropertyItemView row. The rows are
 * built once in onCreate after the layout is set, and addButton also relies on that layout. A null
 * printer leaves only the OK button, which dismisses the dialog.
 */
package com.soldarix.starprint.dialog.printer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintMode;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.util.DiagnosticUtils;
import com.soldarix.starprint.R;
import vn.soldarix.apf.sdk.PrintDevice;
import vn.soldarix.apf.sdk.PrintJob;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrinterPropertiesDialog extends BaseDialog implements
        android.view.View.OnClickListener {
    private OnlineDriver printer = null;

    public PrinterPropertiesDialog(Context context, OnlineDriver printer) {
        super(context);
        this.printer = printer;
    }

    // replaces the user info between "scheme://" and "@" with asterisks
    private String maskPassword(String uri) {
        try {
            String regEx = ":(?!//).*@";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(uri);
            String regExMatch = null;
            while(m.find() == true) {
                regExMatch= m.group();
            }
            // The text between the leading colon and the last '@' of the match is what gets
            // replaced, which is the password part of user:password@.
            String substringToSubstitute = regExMatch.substring(1, regExMatch.lastIndexOf('@'));
            uri = uri.replace(substringToSubstitute, "***");
        } catch (Exception ex) {
        }
        return uri;
    }

    /**
     * Wires the OK button and fills the content layout with one row per property, in display
     * order.
     */
    private void updateWidth() {
        findViewById(R.id.ok).setOnClickListener(this);
        if (printer != null) {
            Context context = getContext();
            LinearLayout viewLayout = (LinearLayout) findViewById(R.id.printer_properties_content);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            PropertyItemView propertyItemView;
            String printerSharedName = null;
            String printerDriverName = null;
            PrintDevice driverInfo = null;
            propertyItemView = new PropertyItemView(this, context, R.string.label_printer_name,
                    printer.getPrinterName());
            viewLayout.addView(propertyItemView, lp);

            int statusResId = R.string.label_printer_status_active;
            if (!printer.isActive()) {
                statusResId = R.string.label_printer_status_non_active;
            }
            propertyItemView = new PropertyItemView(this, context, R.string.label_printer_status,
                    statusResId);
            viewLayout.addView(propertyItemView, lp);

            // The model and URI rows appear only when the printer has identity info. A shared
            // printer's model stays null and its value shows blank.
            if (printer.getIdentity() != null) {
                String printerModel = null;

                if (printer.getConnectionType() != ConnectionType.SHARE) {
                    printerModel = printer.getIdentity().getVersion();
                }

                propertyItemView = new PropertyItemView(this, context,
                        R.string.label_printer_model, printerModel);
                viewLayout.addView(propertyItemView, lp);

                try {
                    String printerUri = printer.getIdentity().getPackageName();
                    // The shared name is the text after the last '/', taken before masking; for
                    // example, .../printers/lp gives lp. It is shown only for shared connections
                    // further down.
                    printerSharedName = printerUri.substring(printerUri.lastIndexOf("/") + 1, printerUri.length());
                    printerUri = maskPassword(printerUri);
                    propertyItemView = new PropertyItemView(this, context,
                            R.string.label_printer_uri, printerUri);
                    viewLayout.addView(propertyItemView, lp);
                } catch (Exception ex) {
                    // A failure while reading the URI is rethrown through
                    // DiagnosticUtils.buildException instead of being skipped.
                    throw DiagnosticUtils.buildException(getContext(), ex, "");
                }
            }
            // Raw-mode printers show the mode name as their driver. Others refresh the job and
            // show the device name, with the online suffix added for online drivers. With no job
            // or no device, the driver row is blank.
            PrintJob job = printer.getDriverInfo();
            if (job != null) {
                if (printer.getMode() == PrintMode.RAW) {
                    printerDriverName = printer.getMode().name();
                } else {
                    job.refresh();
                    driverInfo = job.getDevice();
                    if (driverInfo != null) {
                        printerDriverName = driverInfo.getName();
                        if (driverInfo.isOnline()) {
                            printerDriverName = printerDriverName
                                    + getContext()
                                    .getString(
                                            R.string.label_online_driver_subfix);
                        }
                    }
                }
            }

            propertyItemView = new PropertyItemView(this, context, R.string.label_printer_driver,
                    printerDriverName);
            viewLayout.addView(propertyItemView, lp);
            if (printer.getConnectionType() == ConnectionType.SHARE) {
                propertyItemView = new PropertyItemView(this, context,
                        R.string.add_printer_label_shared_name, printerSharedName);
                viewLayout.addView(propertyItemView, lp);
            }
        }
    }

    /**
     * Inserts a button into the bottom bar at pOrderIndex. Zero width with weight 1 makes weighted
     * buttons share the bar equally, and the right margin of 5 pixels spaces them. It needs the
     * layout set in onCreate.
     */
    public void addButton(int pOrderIndex, int pResourceId,
            android.view.View.OnClickListener pClickListener) {
        LinearLayout buttonContainer = (LinearLayout) this
                .findViewById(R.id.bottom_layout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.setMargins(0, 0, 5, 0);

        Button lButton = new Button(getContext());
        lButton.setText(pResourceId);
        lButton.setOnClickListener(pClickListener);
        lButton.setBackgroundResource(R.drawable.bottom_button_background);

        buttonContainer.addView(lButton, pOrderIndex, lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ok:
            dismiss();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and the rows need the content
        // view, so this order is fixed.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.printer_properties_dialog);
        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                android.R.drawable.ic_dialog_info);
        setTitle(R.string.printer_properties_title);
        updateWidth();
    }

    @Override
    protected void onStart() {
        // The width is forced to fill the parent each time the dialog starts.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
