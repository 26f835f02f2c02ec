/*
 * Activates or deactivates a key as a background task and reports the outcome on the store screen.
 * onPreExecute shows a progress dialog. doInBackground hands the single key to doActivation, which
 * sends keys beginning with "bb" (any case) to the store's key manager and other non-empty keys to
 * KeyActivationHandler. onPostExecute passes the resulting status to showResult, which hides the
 * dialog, saves the purchase state, shows a toast and refreshes the view. The purchaseRecord field
 * carries the key from the background step to the result step.
 */
package com.soldarix.starprint.billing;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.soldarix.lib.billing.model.PurchaseState;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.R;
import vn.soldarix.licensing.LicenseStatus;

import java.util.Locale;

/**
 * Activates or deactivates an activation key. Keys starting with "bb" are
 * handled by the key manager, other keys by {@linkplain KeyActivationHandler}.
 */
class ActivationTask extends ParallelTask<String, Void, LicenseStatus> {

	final StoreView store;

	/** The user action: 100 to activate, 300 to deactivate. */
	private int action = -1;

	/** Purchase state keeper. */
	private PurchaseRecord purchaseRecord;

	public ActivationTask(StoreView store, int action) {
		super();
		this.store = store;
		purchaseRecord = new PurchaseRecord(store);
		this.action = action;
	}

	protected LicenseStatus doActivation(String... params) {
		LicenseStatus status = LicenseStatus.UNKNOWN;

		// Exactly one parameter is expected; any other count, or a null array, leaves the status
		// UNKNOWN.
		if (params != null && params.length == 1) {
			// The key is kept on the record so showResult can save it with the final state.
			purchaseRecord.key = params[0];
			if (TextUtils.isEmpty(purchaseRecord.key)) {
				LogUtil.logError(StoreView.TAG, "Invalid param value!");
			} else if (!purchaseRecord.key.toLowerCase(Locale.US).startsWith(
					"bb")) {
				status = new KeyActivationHandler(store).handleKey(
						purchaseRecord.key, action);
			}

			else {
				// Only 100 (verify) and 300 (release) reach the key manager; any other action
				// leaves the status UNKNOWN.
				switch (action) {
				case 100:
					status = store.keyManager.verifyLicense(purchaseRecord.key,
							null, null);
					break;

				case 300:
					status = store.keyManager.releaseLicense(purchaseRecord.key,
							null, null);
					break;

				default:
					break;
				}
			}
		} else {
			LogUtil.logError(StoreView.TAG, "Invalid activation param!");
		}
		return status;
	}

	protected void showResult(LicenseStatus status) {
		Context c = store.getContext();
		// The dialog is hidden first, so it also closes when the status is null and nothing else
		// happens.
		store.hideDialog();

		if (status != null) {
			int resId;
			switch (status) {
			case SUCCESS:
				// On SUCCESS, deactivation marks the record CANCELED; any other action marks it
				// PURCHASED.
				if (action == 300) {
					resId = R.string.key_licence_deactive_success;
					purchaseRecord.state = PurchaseState.CANCELED;
				} else {
					resId = R.string.key_licence_activate_success;
					purchaseRecord.state = PurchaseState.PURCHASED;
				}
				break;

			case ERROR_INVALID_KEY:
				resId = R.string.key_licence_invalid;
				break;

			case ERROR_KEY_LOCKED:
				resId = R.string.key_licence_limited;
				break;

			// UNKNOWN and other failures pick the fail message that matches the action.
			default:
				resId = R.string.key_licence_activate_fail;
				if (action == 300) {
					resId = R.string.key_licence_deactivate_fail;
				}
				break;
			}

			// The record starts out CANCELED, so every non-SUCCESS outcome saves a cancelled
			// state.
			store.savePurchaseState(purchaseRecord);
			Toast.makeText(c, resId, Toast.LENGTH_SHORT).show();
			store.refreshView();
		}
	}

	@Override
	protected LicenseStatus doInBackground(String... params) {
		return doActivation(params);
	}

	@Override
	protected void onCancelled() {
		// Closes the dialog from onPreExecute, because showResult does not run on this path.
		store.hideDialog();
	}

	@Override
	protected void onPostExecute(LicenseStatus result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		store.showDialog(R.string.key_licence_processing, null);
	}
}
