/*
 * Last step of license verification: it logs any result details and forwards the success flag to
 * updateLicenseUi, which either continues the session or shows the failure dialog.
 */
package com.soldarix.core.printactivity;

import com.soldarix.lib.billing.ConsumeListener;
import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.log.LogUtil;

class LicenseVerifyListener implements ConsumeListener {

	final BasePrintActivity activity;

	LicenseVerifyListener(BasePrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConsumeFinished(boolean success, OperationResult result) {
		if (result != null)
			LogUtil.logInfo(BasePrintActivity.TAG, "Verify failed: " + result);
		activity.updateLicenseUi(success);
	}

}
