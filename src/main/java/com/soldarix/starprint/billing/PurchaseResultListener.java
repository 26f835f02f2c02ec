/*
 * Handles the billing callback for a purchase. With no error and a purchase present, it refreshes
 * the store and notifies the store listener with the remembered product id. Otherwise it shows a
 * failure toast.
 */
package com.soldarix.starprint.billing;

import android.widget.Toast;

import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.billing.model.Purchase;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;

class PurchaseResultListener implements
		com.soldarix.lib.billing.PurchaseListener {

	final StoreView store;

	PurchaseResultListener(StoreView store) {
		super();
		this.store = store;
	}

	@Override
	public void onPurchaseFinished(Purchase purchase, OperationResult result) {

		LogUtil.logInfo(StoreView.TAG, "Purchase status: " + result);

		// A null result means no error, yet a null purchase is still treated as a failed purchase.
		if (result == null) {
			if (purchase == null) {
				LogUtil.logInfo(StoreView.TAG, "Purchase data = null!");
				store.showToast(R.string.msg_purchase_fail, Toast.LENGTH_SHORT);
			} else {
				LogUtil.logInfo(StoreView.TAG, "Purchase OK");
				store.refreshView();

				if (store.storeListener != null) {
					store.storeListener.onPurchased(store.pendingProductId);
				}
			}
		} else { // Has an error
			int msgId = R.string.msg_purchase_fail;
			try {
				// Only ERR_OP_NOT_SUPPORTED gets its own message; every other error code keeps the
				// generic failure message.
				switch (result.code) {
				case ERR_OP_NOT_SUPPORTED:
					msgId = R.string.msg_not_support_inapp_billing;
					break;

				default:
					break;
				}

				// The toast is inside the try, so an exception while choosing or showing it means
				// no message is shown.
				store.showToast(msgId, Toast.LENGTH_LONG);
			} catch (Exception e) {
			}
		}
	}
}
