/*
 * Saves, through SharedPrefs.putDefault, whether the closed quality dialog sent a report. It holds
 * the reporter's lock and writes only while the reporter still has both a quality dialog and an
 * activity.
 */
package com.soldarix.starprint.quality;

import android.content.DialogInterface;

import com.soldarix.lib.util.SharedPrefs;

class ReporterDismissListener implements DialogInterface.OnDismissListener {
    final QualityReporter owner;

    ReporterDismissListener(QualityReporter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        synchronized (owner) {
            if (owner.qualityDialog != null && owner.activity != null) {
                SharedPrefs.putDefault(owner.activity.getApplicationContext(),
                        "pRPDBDR", Boolean.valueOf(owner.qualityDialog.isReported()));
            }
        }
    }
}
