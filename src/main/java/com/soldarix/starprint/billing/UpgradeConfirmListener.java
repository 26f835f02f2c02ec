package com.soldarix.starprint.billing;

import android.content.Context;
import android.content.Intent;

import com.soldarix.starprint.dialog.ConfirmListener;

/**
 * Upgrade prompt: OK opens the store with the listener, cancel reports that
 * nothing was bought.
 */
class UpgradeConfirmListener implements ConfirmListener {

	final Context context;

	final PurchaseListener listener;

	UpgradeConfirmListener(Context context, PurchaseListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onOk() {
		StoreActivity.pendingListener = listener;
		context.startActivity(new Intent(context, StoreActivity.class));
	}

	@Override
	public void onCancel() {
		if (listener != null) {
			listener.onPurchased(null);
		}
	}
}
