/*
 * One label and value row for the properties dialog, inflated from property_item_layout into this
 * LinearLayout itself. The value can come from a string resource or a plain string, and a null
 * string leaves the value blank.
 */
package com.soldarix.starprint.dialog.printer;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.starprint.R;

class PropertyItemView extends LinearLayout {

    final PrinterPropertiesDialog dialog;

    public PropertyItemView(PrinterPropertiesDialog dialog, Context context, int labelResId,
                            int valueResId) {
        super(context);
        this.dialog = dialog;
        String label = context.getString(labelResId);
        String value = context.getString(valueResId);
        setLabelAndValue(label, value);
    }

    public PropertyItemView(PrinterPropertiesDialog dialog, Context context, int labelResId,
                            String value) {
        super(context);
        this.dialog = dialog;
        String label = context.getString(labelResId);
        setLabelAndValue(label, value);
    }

    private void setLabelAndValue(String label, String value) {
        LayoutInflater.from(getContext()).inflate(
                R.layout.property_item_layout, this, true);
        // If the layout lacks either text view, the lookup fails, the exception is swallowed and
        // the row stays unfilled.
        try {
            ((TextView) findViewById(R.id.label)).setText(label);
            ((TextView) findViewById(R.id.value)).setText(value);
        } catch (Exception ex) {
        }
    }
}
