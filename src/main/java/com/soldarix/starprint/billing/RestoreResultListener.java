/*
 * Finishes a restore request. It hides the progress dialog, picks a message from the result and
 * the returned purchases, refreshes the store only when purchases came back, and always ends with
 * one toast.
 */
package com.soldarix.starprint.billing;

import android.widget.Toast;

import com.soldarix.lib.billing.RestoreListener;
import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.billing.model.Purchase;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;

import java.util.List;

class RestoreResultListener implements RestoreListener {

	final RestoreDialogListener dialog;

	RestoreResultListener(RestoreDialogListener dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onRestoreFinished(List<Purchase> purchases,
			OperationResult result) {

		LogUtil.logInfo(StoreView.TAG, "Restore status: " + result);
		dialog.store.hideDialog();

		// The failure message is the default, so an empty or null purchase list with no error
		// still reports failure.
		int msgId = R.string.msg_restore_fail;

		if (result == null) { // No error, check for returned data
			if (purchases == null || purchases.isEmpty()) {
				LogUtil.logInfo(StoreView.TAG, "Restore data is empty!");
			} else {
				msgId = R.string.msg_restore_ok;
				// Only a successful restore with at least one purchase refreshes the product list
				// and activation button.
				dialog.store.refreshView();
			}
		} else { // Has an error
			try {
				// Only ERR_OP_NOT_SUPPORTED changes the message; an exception here is swallowed
				// and leaves the failure message.
				switch (result.code) {
				case ERR_OP_NOT_SUPPORTED:
					msgId = R.string.msg_not_support_inapp_billing;
					break;

				default:
					break;
				}

			} catch (Exception e) {
			}
		}

		// Every path reaches this toast, because it sits outside the error handling.
		dialog.store.showToast(msgId, Toast.LENGTH_SHORT);
	}
}
