/*
 * List adapter that draws each OnlineDriver of the panel as a PrinterItemView.
 */
package com.soldarix.starprint.dialog.printer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.list.PrintItemAdapter;

import java.util.ArrayList;

class PrinterListAdapter extends PrintItemAdapter {

    final PrinterListPanel listView;

    public PrinterListAdapter(PrinterListPanel listPanel, Context context, int resourceId,
                              ArrayList<OnlineDriver> items) {
        super(context, resourceId, items);
        this.listView = listPanel;
    }

    @Override
    protected View createView(int position, View view, ViewGroup parent, OnlineDriver printer) {
        // A recycled row is reused as it is, and the cast assumes every row passed back here was
        // created by this method. setupData then fills the row with the current printer.
        PrinterItemView itemView = (PrinterItemView) view;
        if (itemView == null) {
            itemView = new PrinterItemView(getContext());
        }
        itemView.setupData(printer);
        return itemView;
    }
}
