/*
 * Checks that billing is supported before it forwards a selected product to the store's purchase
 * request.
 */
package com.soldarix.starprint.billing;

import com.soldarix.lib.log.LogUtil;

/**
 * User selected a product on the list. Continue with purchase request.
 */
class PurchaseRequestListener implements ProductSelectListener {

	final StoreView store;

	PurchaseRequestListener(StoreView store) {
		super();
		this.store = store;
	}

	@Override
	public void onProductSelected(Product product) {

		LogUtil.logDebug(StoreView.TAG, "requestPurchase pack = " + product);

		if (!store.billingSupported) {
			store.showMarketError();
			return;
		}

		// The id is remembered so PurchaseResultListener can report it to storeListener once the
		// purchase succeeds.
		store.pendingProductId = product.getId();
		store.requestPurchase(product);
	}
}
