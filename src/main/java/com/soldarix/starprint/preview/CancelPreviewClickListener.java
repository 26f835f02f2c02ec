/*
 * Dialog button listener that cancels the owning tab's running preview. It closes the dialog, asks
 * the printing manager to cancel the job whose id the tab saved, stores the returned value as the
 * tab's pending preview, and hides the loading spinner.
 */
package com.soldarix.starprint.preview;

import android.content.DialogInterface;
import android.view.View;

import com.soldarix.lib.log.LogUtil;

class CancelPreviewClickListener implements
        DialogInterface.OnClickListener {

    final PrintPreviewTab owner;

    CancelPreviewClickListener(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.pendingPreview = owner.printingManager.cancelPrintPreview(owner.cancelJobId, true);
        LogUtil.logDebug(PrintPreviewTab.LOG_TAG, "Preview session is cancelled OK!");
        owner.loadingProgress.setVisibility(View.GONE);
    }
}
