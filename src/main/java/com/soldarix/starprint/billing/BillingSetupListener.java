/*
 * Stores whether billing setup succeeded on the store, loads product prices when it did, and
 * otherwise tells the user billing is unsupported.
 */
package com.soldarix.starprint.billing;

import android.widget.Toast;

import com.soldarix.lib.billing.SetupListener;
import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;

class BillingSetupListener implements SetupListener {

	final StoreView store;

	BillingSetupListener(StoreView store) {
		super();
		this.store = store;
	}

	@Override
	public void onSetupFinished(boolean succeeded, OperationResult result) {
		store.billingSupported = succeeded;
		if (succeeded) {
			store.adapter.loadPrices(store.billing);
		}
		LogUtil.logInfo(StoreView.TAG, "Mrk setup: " + store.billingSupported);
		final int msgId = R.string.msg_not_support_inapp_billing;

		// The toast appears on failure and also whenever a non-null result is passed in, even
		// after a successful setup.
		if (!store.billingSupported || result != null) {
			LogUtil.logInfo(StoreView.TAG, "Error: " + result);
			store.showToast(msgId, Toast.LENGTH_LONG);
		}
	}
}
