package com.soldarix.lib.billing;

import com.soldarix.lib.billing.model.ItemDetail;
import com.soldarix.lib.billing.model.OperationResult;

import java.util.List;

/**
 * Basic interface for In App Billing query process callback.
 */
public interface QueryListener {

    /**
     * Receive the result of query {@link ItemDetail}.
     * @param result {@link List} of {@link ItemDetail}
     * @param view <code>OperationResult</code> , if some error has occurred
     */
    void onQueryFinished(List<ItemDetail> result, OperationResult view);
}
