/*
 * Handles the buttons of the license failure dialog. OK tries to open the app's store info page in
 * a new task and ignores any error. Both buttons then stop the activity.
 */
package com.soldarix.core.printactivity;

import android.content.Context;
import android.content.Intent;

import com.soldarix.lib.util.AppUtils;
import com.soldarix.starprint.billing.MarketLink;
import com.soldarix.starprint.dialog.ConfirmListener;

class LicenseDialogListener implements ConfirmListener {

	final LicenseDialogRunnable parent;

	LicenseDialogListener(LicenseDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onOk() {
		try {
			Context ctx = parent.activity.getApplicationContext();
			String link = MarketLink.forCurrentApp(ctx).infoUrl;
			AppUtils.openUrl(ctx, link, Intent.FLAG_ACTIVITY_NEW_TASK);
		} catch (Exception ignored) {
		}
		// Runs even when opening the link failed, so OK always ends the session.
		parent.activity.stopApplication();
	}

	@Override
	public void onCancel() {
		parent.activity.stopApplication();
	}

}
