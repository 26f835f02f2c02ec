/*
 * Receives the outcome of the licenseChecker query started by GoogleBillingService.queryItems and
 * converts it for the QueryListener. It keeps the two SKU lists built there and, on success, looks
 * up each SKU in the returned inventory, turning the results into ItemDetail values through the
 * service's converters. Nothing is delivered once the service is disposed or when no listener was
 * given.
 */
package com.soldarix.lib.billing.google;

import com.google.e.p;
import com.google.e.q;
import com.google.e.r;
import com.soldarix.lib.billing.QueryListener;
import com.soldarix.lib.billing.model.ItemDetail;

import java.util.ArrayList;
import java.util.List;

class InventoryCallback implements p {
    final GoogleBillingService service;
    final QueryListener listener;
    final List managedSkus;
    final List subscriptionSkus;

    InventoryCallback(GoogleBillingService service, final QueryListener listener, final List managedSkus,
            final List subscriptionSkus) {
        this.service = service;
        this.listener = listener;
        this.managedSkus = managedSkus;
        this.subscriptionSkus = subscriptionSkus;
    }

    @Override
    public void a(q response, r inventory) {
        if (this.service.licenseChecker != null && this.listener != null) {
            // A d() of true or a missing inventory counts as failure, and the listener gets null
            // details along with the result from toOperationResult.
            if (response.d() || inventory == null) { // Error
                this.listener.onQueryFinished(null, this.service.toOperationResult(response));
            } else { // Success
                List<ItemDetail> itemDetails = new ArrayList<ItemDetail>();

                // Build out list of managed item details
                ItemDetail itemDetail;
                // SKUs that the inventory has no detail for are left out, so the list can be
                // shorter than the request or empty.
                for (Object o : this.managedSkus) {
                    itemDetail = this.service.toManagedItemDetail(inventory.a((String) o));
                    if (itemDetail != null) {
                        itemDetails.add(itemDetail);
                    }
                }

                // Build out list of subscription details
                for (Object o : this.subscriptionSkus) {
                    itemDetail = this.service.toSubscriptionDetail(inventory.a((String) o));
                    if (itemDetail != null) {
                        itemDetails.add(itemDetail);
                    }
                }

                this.listener.onQueryFinished(itemDetails, null);
            }
        }
    }
}
