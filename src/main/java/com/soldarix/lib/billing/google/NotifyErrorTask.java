/*
 * A Runnable that SetupCallback posts to the UI thread on a c() callback, passing that callback's
 * code on to the ConsumeListener.
 */
package com.soldarix.lib.billing.google;

import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.billing.model.ResultCode;

class NotifyErrorTask implements Runnable {
    final SetupCallback setupCallback;
    final int errorCode;

    NotifyErrorTask(SetupCallback setupCallback, int errorCode) {
        this.setupCallback = setupCallback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (setupCallback.listener != null) {
            // The int code is boxed as the result's data, so getDataAsString returns null for it;
            // read it with getData.
            setupCallback.listener.onConsumeFinished(false, new OperationResult(ResultCode.ERR_CODE, errorCode));
        }
    }
}
