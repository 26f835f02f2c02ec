/*
 * Starts an ActivationTask with the entered key, using the action stored on the store's activation
 * button.
 */
package com.soldarix.starprint.billing;

import com.soldarix.starprint.dialog.KeyActivationListener;

class KeyEntryListener implements KeyActivationListener {

	final StoreView store;

	KeyEntryListener(StoreView store) {
		super();
		this.store = store;
	}

	@Override
	public void onKeyEntered(String key) {
		// updateActivationButton sets the tag to 100 when the key is not yet activated and to 300
		// when it is.
		Integer userAction = (Integer) store.purchaseButton.getTag();
		new ActivationTask(store, userAction).executeParallel(key);
	}
}
