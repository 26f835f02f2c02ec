/*
 * Holds the key and purchase state for StoreView.savePurchaseState. A new record starts with no
 * key and a CANCELED state.
 */
package com.soldarix.starprint.billing;

import com.soldarix.lib.billing.model.PurchaseState;

class PurchaseRecord {
	public PurchaseRecord(StoreView store) {
		super();
		this.store = store;
		key = null;
		state = PurchaseState.CANCELED;
	}

	final StoreView store;

	public String key;

	public PurchaseState state;
}
