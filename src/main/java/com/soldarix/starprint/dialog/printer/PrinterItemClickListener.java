/*
 * Turns a tap on a list row into an interactive selection: the tapped printer is stored as the
 * panel's selectedPrinter and then passed to handlePrinterSelection.
 */
package com.soldarix.starprint.dialog.printer;

import android.view.View;
import android.widget.AdapterView;

import com.soldarix.core.print.job.OnlineDriver;

class PrinterItemClickListener implements AdapterView.OnItemClickListener {

    final PrinterListPanel panel;

    PrinterItemClickListener(PrinterListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (panel.printerAdapter != null) {
            // Stored first because the menu actions and the driver dialog read selectedPrinter.
            panel.selectedPrinter = (OnlineDriver) panel.printerAdapter
                    .getItem(position);
            panel.handlePrinterSelection(panel.selectedPrinter, true);
        }
    }
}
