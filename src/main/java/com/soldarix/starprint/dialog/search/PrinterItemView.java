/*
 * Base row for one printer connection type in the search dialog. It inflates a shared layout with
 * a label, description, result icon, progress bar and on/off switch, and keeps these widgets
 * consistent with an ItemState. Subclasses supply checkConnection, which probes the hardware, and
 * updateStatus, which maps the result to a message and state. The dialog calls refreshStatus to
 * re-probe, beginSearch to decide whether this type joins a search, and updateDeviceList
 * afterwards to show whether a printer of this type was found. The switch is the per-row search
 * toggle, and setSearchStatus also forces it on or off.
 */
package com.soldarix.starprint.dialog.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.R;
import com.soldarix.starprint.view.SwitcherOnOffBtn;

import java.util.ArrayList;

public abstract class PrinterItemView extends LinearLayout {
    protected TextView descriptionView;
    private ProgressBar progressBar;
    private ImageView resultIcon;
    private Animation progressAnimation;
    private SwitcherOnOffBtn switchButton;
    protected ItemState status = ItemState.NONE;
    protected ConnectionType connectionType = null;
    private Context context;

    public PrinterItemView(Context context, ConnectionType type) {
        super(context);
        // Kept for getActivity, which casts it to Activity.
        this.context = context;
        this.connectionType = type;

        // Called from the constructor, so subclass overrides of initViews run before any subclass
        // field initializers and may only use what this class has set up.
        initViews();
    }

    private void setDescription(String description) {
        // Null or empty text sets a single space and hides the view instead of showing an empty
        // string.
        if (description == null || description.equals("")) {
            descriptionView.setText(" ");
            descriptionView.setVisibility(View.INVISIBLE);
        } else {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        }
    }

    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_printer_item_layout, this);

        descriptionView = (TextView) findViewById(R.id.description);
        switchButton = (SwitcherOnOffBtn) findViewById(R.id.swicher_on_off);
        resultIcon = (ImageView) findViewById(R.id.search_result_img);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.progress);

        // Each known type gets its label string; a null type leaves the layout's label as
        // inflated.
        if (connectionType != null) {
            int labelRes = -1;
            switch (connectionType) {
                case BLUETOOTH:
                    labelRes = R.string.label_bluetooth_printer;
                    break;
                case WIFI:
                    labelRes = R.string.label_wifi_printer;
                    break;
                case USB:
                    labelRes = R.string.label_usb_printer;
                    break;
                default:
                    break;
            }
            TextView label = (TextView) findViewById(R.id.label);
            label.setText(labelRes);
        }

        // Resets to the idle state first (switch on, row enabled, description hidden), then lets
        // the subclass probe the hardware and override that state.
        setSearchStatus(ItemState.NONE);
        refreshStatus();
    }

    protected abstract ConnState checkConnection();

    protected abstract void updateStatus(ConnState state);

    /**
     * Acts only when the switch is on; a row whose switch is off keeps its current display.
     * Example: with the switch on and a list holding one WIFI driver, the Bluetooth row finds no
     * match, so search ends false and the "not found" message is shown. The Wi-Fi row stays in the
     * plain NONE state.
     */
    public void updateDeviceList(ArrayList<OnlineDriver> list) {
        boolean search = true;
        if (switchButton.isOn()) {
            // Hides the description and clears any spinner before the match check may show the
            // message again.
            setSearchStatus(ItemState.NONE);
            if (list == null || list.isEmpty()) {
                search = false;
            } else {
                search = false;
                for (OnlineDriver printer : list) {
                    if (printer.getConnectionType() == connectionType) {
                        search = true;
                        break;
                    }
                }
            }
        }
        if (!search) {
            setDescription(R.string.msg_search_devices_not_found);
        }
    }

    public void setSwitchChecked(boolean checked) {
        switchButton.setOn(checked);
    }

    /**
     * Returns true only when the switch is on and checkConnection reports CONN_OK, and then shows
     * the spinner. A failed check goes through updateStatus, which may turn the switch off for
     * later calls.
     */
    public boolean beginSearch() {
        boolean searched = false;
        if (switchButton.isOn()) { // user action ON/OFF
            ConnState status = checkConnection();
            if (status != ConnState.CONN_OK) {
                updateStatus(status);
            } else {
                searched = true;
                setSearchStatus(ItemState.SEARCHING);
            }
        }

        return searched;
    }

    public void refreshStatus() {
        updateStatus(checkConnection());
    }

    /**
     * Throws ClassCastException if the row was built with a context that is not an Activity; both
     * settings listeners catch this.
     */
    protected Activity getActivity() {
        return (Activity)context;
    }

    protected void setDescription(int res) {
        setDescription(getContext().getString(res));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling the row also disables its switch, so an errored row's switch follows the row.
        super.setEnabled(enabled);
        switchButton.setEnabled(enabled);
    }

    /**
     * Resets every widget to the idle layout: icon gone, spinner hidden and stopped, description
     * hidden, row enabled, switch on. It then applies the changes for ERROR and NO_CONNECTION
     * (icon and description shown, switch off, row disabled) or SEARCHING (spinner shown and
     * animated). A null state changes nothing. Because the reset hides the description, text set
     * beforehand only shows in the error states.
     */
    protected void setSearchStatus(ItemState itemState) {
        if (itemState != null) {
            this.status = itemState;
            resultIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.clearAnimation();
            descriptionView.setVisibility(View.INVISIBLE);
            setEnabled(true);
            switchButton.setOn(true);

            switch (itemState) {
                case ERROR:
                case NO_CONNECTION:
                    resultIcon.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    descriptionView.setVisibility(View.VISIBLE);
                    switchButton.setOn(false);
                    setEnabled(false);
                    break;
                case SEARCHING:
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.startAnimation(progressAnimation);
                    resultIcon.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
