package com.soldarix.lib.billing;

import com.soldarix.lib.billing.model.OperationResult;

/**
 * Basic interface for In App Billing setup process callback.
 */
public interface SetupListener {
    /**
     * Handle setup operation result.
     * @param result
     *            <code>boolean</code>
     * @param error
     *            {@link OperationResult}
     */
    void onSetupFinished(boolean result, OperationResult error);
}
