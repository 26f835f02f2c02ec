/*
 * Feeds PrinterItems to the quality dialog's list. It creates a PrinterItemView for each new row
 * and rebinds recycled rows to their new position.
 */
package com.soldarix.starprint.quality;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

class PrinterListAdapter extends ArrayAdapter<PrinterItem> {
    final QualityDialog dialog;

    public PrinterListAdapter(QualityDialog dialog, Context context, int textViewResourceId,
            List<PrinterItem> objects) {
        super(context, textViewResourceId, objects);
        this.dialog = dialog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the list handing back only views this adapter created.
        PrinterItemView itemView = (PrinterItemView) convertView;
        if (itemView == null) {
            itemView = new PrinterItemView(dialog, getContext());
        }
        itemView.bind(getItem(position), position);
        return itemView;
    }
}
