/*
 * Collects the protocol, host, port, shared name and optional credentials for a network printer,
 * validates them into a printer URI and then asks the user to confirm a driver. Pressing OK stores
 * the built URI in printerUri and opens a ConfirmDriverDialog bound to driverCallback. When that
 * dialog submits, DriverSelectionCallback reads printerUri and the name field and hands them to
 * the PrinterAddListener given through setCallback. Without setCallback, the submission is
 * dropped. The helper listeners in this package read printerTypeSpinner, printerUri and callback
 * directly.
 */
package com.soldarix.starprint.dialog.printer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.Protocol;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.select_printer_driver.ConfirmDriverDialog;
import com.soldarix.starprint.dialog.select_printer_driver.DriverBrowser;
import com.soldarix.starprint.dialog.select_printer_driver.DriverConfirmListener;
import vn.soldarix.apf.sdk.PrintDevice;

public class AddPrinterDialog extends BaseDialog implements View.OnClickListener {

    static final String TAG = AddPrinterDialog.class.getName();
    /**
     * Receives the finished URI, name and driver; it stays null until setCallback is called.
     */
    PrinterAddListener callback;
    private Context context = null;
    Spinner printerTypeSpinner = null;
    private CheckBox authCheckBox = null;
    private DriverBrowser driverBrowser = null;
    private PrintingManager printingManager = null;
    /**
     * The order of this array is the order shown in the protocol spinner.
     */
    private Protocol[] protocols = new Protocol[] { Protocol.IPP, Protocol.LPD,
            Protocol.SMB, Protocol.SOCKET };
    private DriverConfirmListener driverCallback = new DriverSelectionCallback(
            this);
    /**
     * Holds the URI built by the last OK press, or null when validation failed; the driver
     * confirmation callback reads it later.
     */
    String printerUri = null;

    public AddPrinterDialog(Context _context, PrintingManager _printingManager) {
        super(_context);
        this.context = _context;
        printingManager = _printingManager;
    }

    // SMB user info in the form "domain;user:password@"
    private String buildCredentials(String domain, String user, String password) {
        StringBuilder sb = new StringBuilder();
        // Nothing is emitted without a user name, so a domain or password given alone is dropped;
        // for example, domain WG, user bob and no password give WG;bob@.
        if (!TextUtils.isEmpty(user)) {
            if (!TextUtils.isEmpty(domain)) {
                sb.append(domain + ";");
            }
            sb.append(user);
            if (!TextUtils.isEmpty(password)) {
                sb.append(":" + password);
            }
            sb.append("@");
        }
        return sb.toString();
    }

    /**
     * Failures while showing the toast are swallowed, so a message never interrupts validation.
     */
    private void showToast(String msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
        }
    }

    /**
     * Looks up views from the content view, so it must run after setContentView in onCreate.
     */
    @SuppressLint("RtlHardcoded")
    private void initViews() {
        printerTypeSpinner = (Spinner) findViewById(R.id.add_printer_type_sp);
        ArrayAdapter<Protocol> adapter = new ArrayAdapter<Protocol>(context,
                R.layout.simple_spinner_item, protocols);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        printerTypeSpinner.setAdapter(adapter);

        printerTypeSpinner.setSelection(-1);
        printerTypeSpinner
                .setOnItemSelectedListener(new ProtocolSelectedListener(this));
        findViewById(R.id.add_printer_ok_btn).setOnClickListener(this);
        findViewById(R.id.add_printer_cancel_btn).setOnClickListener(this);
        authCheckBox = (CheckBox) findViewById(R.id.add_printer_auth_cb);
        authCheckBox.setOnCheckedChangeListener(new AuthCheckedListener(this));
        driverBrowser = (DriverBrowser) findViewById(R.id.add_printer_driver_maker_sp);
        // The driver browser is filled with makers from the printing manager and starts with no
        // device info.
        driverBrowser.populateMakers(printingManager);
        driverBrowser.setDeviceInfo(null);
        // The filter rejects keystrokes that would stop the host text from being a partial IPv4
        // address.
        InputFilter[] filters = new InputFilter[] { new IpAddressFilter(this) };
        TextView ipAddressEt = (TextView) findViewById(R.id.add_printer_host_edittext);
        ipAddressEt.setFilters(filters);
    }

    /**
     * Reads the form and returns the printer URI. On a validation failure it returns null after
     * showing a toast and focusing the field at fault. Checks run in the order name, host,
     * protocol, shared name, so only the first problem is reported.
     */
    private String buildPrinterUri() {
        String printerName = ((EditText) findViewById(R.id.add_printer_name_edittext))
                .getText().toString().trim();
        String sharedName = ((EditText) findViewById(R.id.add_printer_shared_name_edittext))
                .getText().toString().trim();
        String hostName = ((EditText) findViewById(R.id.add_printer_host_edittext))
                .getText().toString().trim();
        String port = ((EditText) findViewById(R.id.add_printer_port_edittext))
                .getText().toString().trim();
        Protocol selectedType = (Protocol) printerTypeSpinner.getSelectedItem();

        String printerUri = null;
        if (TextUtils.isEmpty(printerName)) {
            showToast(context
                    .getString(R.string.msg_err_add_printer_no_printer_name));
            findViewById(R.id.add_printer_name_edittext).requestFocus();
        } else if (TextUtils.isEmpty(hostName)
                || !hostName.matches("^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}$")) {
            // the host must be a dotted IPv4 address
            showToast(context.getString(R.string.msg_err_add_printer_no_host));
            findViewById(R.id.add_printer_host_edittext).requestFocus();
        } else if (selectedType == null) {
            LogUtil.logError(TAG,
                    "Unknown error: printer protocol is null!");
        } else if ((TextUtils.isEmpty(sharedName) && selectedType != Protocol.SOCKET)
                || (!TextUtils.isEmpty(sharedName) && sharedName.contains(" "))) {
            // An empty shared name is accepted only for SOCKET, and a non-empty one must not
            // contain a space.
            showToast(context
                    .getString(R.string.msg_err_add_printer_wrong_shared_name));
            findViewById(R.id.add_printer_shared_name_edittext).requestFocus();
        } else {
            StringBuffer sbUri = new StringBuffer(selectedType.getScheme());
            sbUri.append("://");
            String user = ((EditText) findViewById(R.id.add_printer_user_edittext))
                    .getText().toString().trim();
            String password = ((EditText) findViewById(R.id.add_printer_password_edittext))
                    .getText().toString().trim();
            String domain = ((EditText) findViewById(R.id.add_printer_domain_edittext))
                    .getText().toString().trim();
            // Credentials are added only while the auth box is checked, so text left in the hidden
            // fields is otherwise ignored. Each part is percent-encoded first, so a ':', '@' or
            // ';' inside a password cannot split the URI.
            if (authCheckBox.isChecked()) {
                domain = Uri.encode(domain);
                user = Uri.encode(user);
                password = Uri.encode(password);
                if (selectedType == Protocol.SMB) {
                    sbUri.append(buildCredentials(domain, user, password));
                } else {
                    // For protocols other than SMB, the form is user[:password]@ followed by
                    // domain/ when a domain is given; a domain without a user is dropped.
                    if (user.length() != 0) {
                        sbUri.append(user);
                        if (password.length() > 0) {
                            sbUri.append(':').append(password);
                        }
                        sbUri.append('@');
                        if (domain.length() > 0) {
                            sbUri.append(domain).append('/');
                        }
                    }
                }
            }
            // The port is appended only when one was typed.
            sbUri.append(hostName);
            if (port.length() > 0) {
                sbUri.append(':').append(port);
            }
            if (sharedName.length() == 0) {
                printerUri = sbUri.toString();
            } else {
                sbUri.append('/');
                if (selectedType == Protocol.IPP) {
                    sbUri.append("printers/");
                }
                sbUri.append(sharedName);
                printerUri = sbUri.toString();
            }
        }
        return printerUri;
    }

    public void setCallback(PrinterAddListener _callback) {
        this.callback = _callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_printer_cancel_btn:
            dismiss();
            break;
        case R.id.add_printer_ok_btn:
            // Kept in the field so the driver callback submits the same URI when the confirm
            // dialog finishes.
            printerUri = buildPrinterUri();
            if (!TextUtils.isEmpty(printerUri)) {
                // If the driver browser disallows selection, only a toast is shown and this dialog
                // stays open.
                if (!driverBrowser.isSelectionAllowed()) {
                    try {
                        Toast.makeText(context,
                                context.getString(R.string.msg_err_add_printer_no_driver),
                                Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                    }
                } else {
                    ConfirmDriverDialog confirm = new ConfirmDriverDialog(
                            context, driverCallback);
                    PrintDevice selected = driverBrowser.getSelectedDriver();
                    confirm.setDriver(selected);
                    // The confirm dialog may get a null driver, and state 2 is set only in that
                    // case. Its title is visible only for a driver that is already installed.
                    if (selected == null) {
                        confirm.setState(2);
                    }
                    confirm.setTitleVisible(selected != null && selected.isInstalled());
                    confirm.show();
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, and initViews needs the
        // content view in place, so these steps keep this order.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setTitle(R.string.add_printer_label);
        setContentView(R.layout.add_printer_dialog_layout);
        initViews();
        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                R.drawable.ic_share);
    }

    /**
     * The size is applied on every start: full width, with height fitting the content.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
