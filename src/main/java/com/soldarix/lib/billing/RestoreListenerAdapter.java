package com.soldarix.lib.billing;

import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.billing.model.Purchase;

import java.util.List;

/**
 * This listener records restored purchases before passing the result on.
 * 
 */
class RestoreListenerAdapter implements RestoreListener {
    /** Link to {@link BillingHelper}. */
    final BillingHelper helper;
    /** Link to another {@link RestoreListener} implementation. */
    final RestoreListener listener;
    /** {@link List} of <code>Product</code> filters. */
    final List items;

    /**
     * Constructor.
     * @param helper
     *            {@link BillingHelper}
     * @param listener
     *            {@link RestoreListener}
     * @param items
     *            {@link List} of <code>Product</code>
     */
    RestoreListenerAdapter(BillingHelper helper, RestoreListener listener, List items) {
        this.helper = helper;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onRestoreFinished(List<Purchase> store, OperationResult view) {
        if (this.listener != null) {
            this.helper.savePurchases(store);
            this.helper.verifyPurchases(this.items, store);
            this.listener.onRestoreFinished(store, view);
        }
    }
}
