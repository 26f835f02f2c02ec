/*
 * Switches the list between all printers and active printers only: off loads the manager's full
 * list, and on loads its active list. Each toggle is reported to analytics. The list is read while
 * holding the panel's lock, and the adapter is replaced outside that lock.
 */
package com.soldarix.starprint.dialog.printer;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.view.ToggleListener;

import java.util.ArrayList;

class SearchSwitchListener implements ToggleListener {

    final PrinterListPanel panel;

    SearchSwitchListener(PrinterListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onToggle(boolean toggleOn) {
        Analytics.trackShowActivePrinter(panel.getActivity());
        ArrayList<OnlineDriver> printerList = null;
        synchronized (panel) {
            if (!toggleOn)
                printerList = panel.printingManager.getPrinterList();
            else
                printerList = panel.printingManager.getActivePrinterList();
        }
        panel.printerAdapter.setItems(printerList);
    }
}
