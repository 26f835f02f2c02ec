package com.soldarix.lib.billing;

import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.billing.model.Purchase;

import java.util.List;

/**
 * Basic interface for In App Billing restore process callback.
 */
public interface RestoreListener {

    /**
     * Receive the result of restore request.
     * 
     * @param result
     *            <code>List</code> of {@link Purchase}
     * @param view
     *            <code>OperationResult</code> , if some error has occurred
     */
    void onRestoreFinished(List<Purchase> result, OperationResult view);
}
