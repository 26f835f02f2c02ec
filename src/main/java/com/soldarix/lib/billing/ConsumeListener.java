package com.soldarix.lib.billing;

import com.soldarix.lib.billing.model.OperationResult;

/**
 * Consume interface listener.
 * 
 */
public interface ConsumeListener {
    /**
     * Consume result listener.
     * 
     * @param result
     *            <code>boolean</code> - {@code true} if success; {@code false}
     *            otherwise
     * @param view
     *            <code>OperationResult</code> - result detail info
     */
    void onConsumeFinished(boolean result, OperationResult view);
}
