/*
 * Reacts to a protocol choice in the add-printer spinner by showing that protocol's default port
 * as the port field's hint. A port already typed stays in place.
 */
package com.soldarix.starprint.dialog.printer;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.soldarix.core.print.job.Protocol;
import com.soldarix.starprint.R;

class ProtocolSelectedListener implements AdapterView.OnItemSelectedListener {
    final AddPrinterDialog dialog;

    ProtocolSelectedListener(AddPrinterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View itemView,
            int position, long id) {
        EditText portEt = (EditText) dialog.findViewById(R.id.add_printer_port_edittext);
        TextView selectedTextView = (TextView) dialog.printerTypeSpinner
                .findViewById(android.R.id.text1);
        // The selected text in the spinner is aligned left and centred vertically on every
        // selection.
        selectedTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        Protocol selected = (Protocol) parent.getItemAtPosition(position);
        // the default port of the protocol is shown as hint
        portEt.setHint(selected != null ? selected.getPort() : "");
        // The typed port is set back unchanged and the cursor is moved to its end.
        portEt.setText(portEt.getText().toString());
        portEt.setSelection(portEt.getText().length());
    }
}
