/*
 * Closes and drops the reporter's confirm dialog once the quality dialog is showing, holding the
 * reporter's lock. From then on, isDialogShowing checks the quality dialog instead.
 */
package com.soldarix.starprint.quality;

import android.content.DialogInterface;

class ReporterShowListener implements DialogInterface.OnShowListener {
    final QualityReporter owner;

    ReporterShowListener(QualityReporter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        synchronized (owner) {
            if (owner.confirmDialog != null) {
                owner.confirmDialog.dismiss();
                owner.confirmDialog = null;
            }
        }
    }
}
