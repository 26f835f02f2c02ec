/*
 * Re-select button handler: it closes the printer properties dialog and then shows the stored
 * printer selection dialog, if one was set.
 */
package com.soldarix.starprint.preview;

import android.view.View;

/**
 * change printer again and reselect the printer
 * 
 */
class ReselectClickListener implements View.OnClickListener {

    final ReselectPrinterDialog dialog;

    ReselectClickListener(ReselectPrinterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.selectDialog != null) {
            dialog.selectDialog.show();
        }
    }

}
