/*
 * Forwards each cancel of a ConfirmDialog to its ConfirmListener's onCancel when a listener is
 * set. This covers the cancel button as well as platform cancels such as the back key.
 */
package com.soldarix.starprint.dialog;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {
    
    final ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel();
        }
    }

}
