package com.soldarix.lib.billing;

import com.soldarix.lib.logging.AppLog;
import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.billing.model.Purchase;

import java.util.Arrays;

/**
 * This listener records a successful purchase before passing the result on.
 */
class PurchaseListenerAdapter implements PurchaseListener {
    /** Link to {@link BillingHelper}. */
    final BillingHelper helper;
    /** Link to another {@link PurchaseListener} implementation. */
    final PurchaseListener listener;

    /**
     * Constructor.
     * @param helper
     *            {@link BillingHelper}
     * @param listener
     *            {@link PurchaseListener}
     */
    PurchaseListenerAdapter(BillingHelper helper, PurchaseListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onPurchaseFinished(Purchase result, OperationResult view) {
        if (this.listener != null) {
            if (view != null) {
                this.listener.onPurchaseFinished(null, view);
            } else {
                try {
                    AppLog.logInfo("Purchase success; OID=" + result.getOrderId());
                } catch (Exception ex) {
                    AppLog.logError("Failed to get purchase info");
                }
                this.helper.savePurchases(Arrays.asList(result));
                this.listener.onPurchaseFinished(result, null);
            }
        }

    }
}
