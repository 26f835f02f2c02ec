/*
 * Runs after billing setup. A failed setup goes straight to the consume listener as a failed
 * check. On success, that listener is registered with the billing helper, which reports the
 * license result later.
 */
package com.soldarix.core.printactivity;

import com.soldarix.lib.billing.ConsumeListener;
import com.soldarix.lib.billing.SetupListener;
import com.soldarix.lib.billing.model.OperationResult;

class LicenseCheckCallback implements SetupListener {

	final BasePrintActivity activity;
	final ConsumeListener callback;

	LicenseCheckCallback(BasePrintActivity activity, ConsumeListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onSetupFinished(boolean success, OperationResult result) {
		if (!success)
			callback.onConsumeFinished(false, result);
		else
			activity.licenseChecker.setConsumeListener(callback);
	}

}
