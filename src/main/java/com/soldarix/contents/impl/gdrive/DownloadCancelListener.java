/*
 * Ties a progress dialog to a DownloadTask: dismissing the dialog cancels the task with
 * interruption, and any exception from the cancel is ignored.
 */
package com.soldarix.contents.impl.gdrive;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnDismissListener {
    final DownloadTask task;

    DownloadCancelListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            task.cancel(true);
        } catch (Exception e) {
        }
    }
}
