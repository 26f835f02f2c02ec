/*
 * Reloads the product list and re-reads the activation flag to update the activation button and
 * footer.
 */
package com.soldarix.starprint.billing;

/**
 * Refresh view data to current state.
 */
class RefreshRunnable implements Runnable {

	final StoreView store;

	RefreshRunnable(StoreView store) {
		super();
		this.store = store;
	}

	@Override
	public void run() {
		store.adapter.reloadProducts();
		store.updateActivationButton();
	}
}
