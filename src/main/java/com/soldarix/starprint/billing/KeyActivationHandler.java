/*
 * Activates or deactivates a non-"bb" key through LicenceManager and maps its integer result code
 * to a LicenseStatus. On a success code it first saves the new purchase state, then commits with
 * LicenceManager. If the commit returns false, it saves the previous state again. handleKey
 * chooses activation for 100 and deactivation for 300 and converts the code: -3, -2 and -1 become
 * SUCCESS, 6 becomes ERROR_INVALID_KEY, 7 becomes ERROR_KEY_LOCKED, and any other code becomes
 * UNKNOWN.
 */
package com.soldarix.starprint.billing;

import android.content.Context;

import com.soldarix.lib.billing.model.PurchaseState;
import com.soldarix.lib.purchasestore.PurchaseRecorder;
import com.soldarix.lib.log.LogUtil;
import vn.soldarix.licence.LicenceManager;
import vn.soldarix.licensing.LicenseStatus;

/**
 * Handles activation and deactivation of standard activation keys.
 */
class KeyActivationHandler {

	final StoreView store;

	KeyActivationHandler(StoreView store) {
		super();
		this.store = store;
	}

	private int activateKey(String key) {
		Context c = store.getContext();
		LicenceManager lm = new LicenceManager();
		int ret = lm.activate(c, key);
		LogUtil.logInfo(StoreView.TAG, "ACT ResultCode=" + ret);

		// Save the state, then roll it back if the commit fails
		if (ret == -1 || ret == -2) {
			PurchaseRecord p = new PurchaseRecord(store);
			p.key = key;
			p.state = PurchaseState.PURCHASED;
			store.savePurchaseState(p);

			// The commit gets the verifyPurchase result for the premium product, read after
			// PURCHASED was saved, and true for activation.
			boolean postReq = lm.commit(c, PurchaseRecorder.verifyPurchase(c,
					"com.soldarix.starprint.billing.product.pack_premium"), true);

			if (!postReq) {
				p.state = PurchaseState.CANCELED;
				store.savePurchaseState(p);
			}
		}
		return ret;
	}

	private int deactivateKey(String key) {
		Context c = store.getContext();
		LicenceManager lm = new LicenceManager();
		int ret = lm.deactivate(c, key);
		LogUtil.logInfo(StoreView.TAG, "DeACT ResultCode=" + ret);

		// Only -3 counts as a successful deactivation here. Any other code returns without
		// touching the saved state.
		if (ret == -3) {
			PurchaseRecord p = new PurchaseRecord(store);
			p.key = key;
			p.state = PurchaseState.CANCELED;
			store.savePurchaseState(p);

			// For deactivation the commit gets the negated verifyPurchase result, read after
			// CANCELED was saved, and false.
			boolean postReq = lm.commit(
					c,
					!PurchaseRecorder.verifyPurchase(store.getContext(),
							"com.soldarix.starprint.billing.product.pack_premium"),
					false);

			if (!postReq) {
				p.state = PurchaseState.PURCHASED;
				store.savePurchaseState(p);
			}
		}
		return ret;
	}

	public LicenseStatus handleKey(String key, int action) {
		LicenseStatus status = LicenseStatus.UNKNOWN;

		int ret = -1; // Default
		switch (action) {
		case 100:
			ret = activateKey(key);
			break;
		case 300:
			ret = deactivateKey(key);
			break;
		}

		// Map the activation result code to a licence status
		switch (ret) {
		// These are the codes that activateKey and deactivateKey treat as success. Codes that are
		// not listed keep the UNKNOWN status.
		case -3:
		case -2:
		case -1:
			status = LicenseStatus.SUCCESS;
			break;
		case 6:
			status = LicenseStatus.ERROR_INVALID_KEY;
			break;
		case 7:
			status = LicenseStatus.ERROR_KEY_LOCKED;
			break;
		}

		return status;
	}
}
