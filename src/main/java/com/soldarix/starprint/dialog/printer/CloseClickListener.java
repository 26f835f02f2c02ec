/*
 * Handles the close button by telling the panel's listener that the dialog was cancelled; nothing
 * happens when no listener is set.
 */
package com.soldarix.starprint.dialog.printer;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PrinterListPanel panel;

    CloseClickListener(PrinterListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.panelListener != null) {
            panel.panelListener.onCancelled();
        }
    }
}
