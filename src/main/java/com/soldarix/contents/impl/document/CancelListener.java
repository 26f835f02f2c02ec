/*
 * Turns cancelling the document browser dialog into a call to the owning DocumentContent's
 * notifyExit, so the content ends without a selected file.
 */
package com.soldarix.contents.impl.document;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final DocumentContent owner;

    CancelListener(DocumentContent owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // notify content exit
        owner.notifyExit();
    }
}
