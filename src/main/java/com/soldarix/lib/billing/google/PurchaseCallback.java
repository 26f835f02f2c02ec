/*
 * Delivers the outcome of GoogleBillingService.purchaseItem to the PurchaseListener: the converted
 * purchase data on success, otherwise the result from toOperationResult. Delivery stops if the
 * service was disposed or the listener or response is null.
 */
package com.soldarix.lib.billing.google;

import com.google.e.n;
import com.google.e.q;
import com.google.e.s;
import com.soldarix.lib.billing.PurchaseListener;

class PurchaseCallback implements n {
    final GoogleBillingService service;
    final PurchaseListener listener;

    PurchaseCallback(GoogleBillingService service, PurchaseListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void a(q response, s data) {
        if (service.licenseChecker != null && listener != null && response != null) {
            // Success needs both d() false and non-null data; any other combination takes the
            // error branch.
            if (!response.d() && data != null) {
                // Response code is OK AND purchase data is NOT null
                listener.onPurchaseFinished(service.toPurchase(data), null);
            } else if (response.a() != -1005) { // result code -1005 is not reported
                listener.onPurchaseFinished(null, service.toOperationResult(response));
            }
        }
    }
}
