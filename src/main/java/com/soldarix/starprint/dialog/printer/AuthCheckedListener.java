/*
 * Shows the credential fields while the auth box is checked and removes them from the layout
 * otherwise; GONE also frees their space. buildPrinterUri reads credentials only while the box is
 * checked.
 */
package com.soldarix.starprint.dialog.printer;

import android.view.View;
import android.widget.CompoundButton;

import com.soldarix.starprint.R;

class AuthCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AddPrinterDialog dialog;

    AuthCheckedListener(AddPrinterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        View authLayout = dialog
                .findViewById(R.id.add_printer_auth_layout);
        if (checked) {
            authLayout.setVisibility(View.VISIBLE);
        } else {
            authLayout.setVisibility(View.GONE);
        }
    }
}
