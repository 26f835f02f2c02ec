package com.soldarix.lib.billing;

import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.billing.model.Purchase;

/**
 * Basic interface for In App Billing purchase process callback.
 */
public interface PurchaseListener {

    /**
     * Receive the result of purchase request.
     * 
     * @param result
     *            {@link Purchase}
     * @param view
     *            <code>OperationResult</code> , if some error has occurred
     */
    void onPurchaseFinished(Purchase result, OperationResult view);
}
