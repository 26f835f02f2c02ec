package com.soldarix.lib.billing;

import com.soldarix.lib.logging.AppLog;
import com.soldarix.lib.billing.model.OperationResult;

/**
 * Basic interface for In App Billing setup process callback. This adapter
 * process backend result, and set {@link BillingHelper}::setupDone to the
 * result. So, after success, this helper could operate with In App Billing
 * backend.
 *
 */
class SetupListenerAdapter implements SetupListener {
    /** Link to {@link BillingHelper}. */
    final BillingHelper helper;
    /** Link to another {@link SetupListener} implementation. */
    final SetupListener listener;

    /**
     * Constructor.
     * @param helper
     *            {@link BillingHelper}
     * @param listener
     *            {@link SetupListener}
     */
    SetupListenerAdapter(BillingHelper helper, SetupListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onSetupFinished(boolean success, OperationResult result) {
        AppLog.logInfo("Setup market result=" + success);

        this.helper.setupDone = success;
        if (this.listener != null) {
            this.listener.onSetupFinished(success, result);
        }
    }
}
