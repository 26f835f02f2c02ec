/*
 * Turns the outcome of the licenseChecker call made by GoogleBillingService.restoreItems into
 * Purchase values for the RestoreListener. For each requested product it looks up the SKU with
 * inventory.b and converts each hit through toPurchase. Results are dropped if the service was
 * disposed or there is no listener.
 */
package com.soldarix.lib.billing.google;

import com.google.e.p;
import com.google.e.q;
import com.google.e.r;
import com.google.e.s;
import com.soldarix.lib.billing.RestoreListener;
import com.soldarix.lib.logging.AppLog;
import com.soldarix.lib.billing.model.Product;
import com.soldarix.lib.billing.model.Purchase;

import java.util.ArrayList;
import java.util.List;

class PurchaseHistoryCallback implements p {
    final GoogleBillingService service;
    final RestoreListener listener;
    final List products;

    PurchaseHistoryCallback(GoogleBillingService service, RestoreListener listener, List products) {
        this.service = service;
        this.listener = listener;
        this.products = products;
    }

    @Override
    public void a(q response, r inventory) {
        if (service.licenseChecker != null && listener != null) {
            // As in InventoryCallback, a d() of true or a null inventory sends null purchases
            // along with the toOperationResult error.
            if (response.d() || inventory == null) {
                listener.onRestoreFinished(null, service.toOperationResult(response));
            } else {
                List<Purchase> purchases = new ArrayList<Purchase>();
                s sdAux;
                Purchase prcAux;

                // Products with no entry are only logged, so for three products of which one has
                // an entry, the listener gets a list of one Purchase and a null result.
                for (Object item : products) {
                    // Build out list of purchases
                    sdAux = inventory.b(((Product) item).getSku());

                    if (sdAux == null) {
                        AppLog.logError("PRC is null");
                    } else {
                        prcAux = service.toPurchase(sdAux);

                        if (prcAux != null) {
                            purchases.add(prcAux);
                        }
                    }
                }

                listener.onRestoreFinished(purchases, null);
            }
        }
    }
}
