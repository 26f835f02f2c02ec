/*
 * Keeps the panel's progress row in step with the search dialog: shown when a search starts, and
 * hidden when it finishes whatever the finished flag says.
 */
package com.soldarix.starprint.dialog.printer;

import com.soldarix.starprint.dialog.search.SearchListener;

class SearchDialogListener implements SearchListener {

    final PrinterListPanel panel;

    SearchDialogListener(PrinterListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSearchStarted() {
        panel.setProgressVisible(true);
    }

    @Override
    public void onSearchFinished(boolean finished) {
        panel.setProgressVisible(false);
    }
}
