/*
 * Starts a restore when the user confirms: it shows a progress dialog and asks billing to restore
 * the purchasable products. Cancelling does nothing.
 */
package com.soldarix.starprint.billing;

import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ConfirmListener;

/**
 * Continue with restore operation if users confirms.
 */
class RestoreDialogListener implements ConfirmListener {

	final StoreView store;

	RestoreDialogListener(StoreView store) {
		super();
		this.store = store;
	}

	@Override
	public void onOk() {
		store.showDialog(R.string.label_restoring, null);
		// The result listener receives this listener, which it uses to reach the store and hide
		// the dialog shown just above.
		store.billing.restoreItems(ProductList.getPurchasableIds(),
				new RestoreResultListener(this));
	}

	@Override
	public void onCancel() {
	}

}
