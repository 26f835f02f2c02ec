package com.soldarix.starprint.preview;

import android.content.Context;
import android.os.Bundle;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.printer.PrinterPropertiesDialog;
import com.soldarix.starprint.dialog.printer.PrinterSelectDialog;

/**
 * extend {@link PrinterPropertiesDialog} to ensure the printer selection
 * dialog can be sequentially shown if needed
 * 
 */
public class ReselectPrinterDialog extends PrinterPropertiesDialog {

    /**
     * {@link PrinterSelectDialog} reference (in order to be shown when users
     * want to re-select printer)
     */
    PrinterSelectDialog selectDialog;

    public ReselectPrinterDialog(Context context, OnlineDriver printer) {
        super(context, printer);
    }

    /**
     * Optional: without a select dialog, the reselect button only dismisses this dialog.
     */
    public void setSelectDialog(PrinterSelectDialog selectDialog) {
        this.selectDialog = selectDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added after super.onCreate so the base dialog is already built.
        super.onCreate(savedInstanceState);
        // show re-select printer button
        addButton(0, R.string.label_reselect_printer, new ReselectClickListener(this));
    }

}
