/*
 * Applies the license outcome on the UI thread after closing any showing license dialog. On
 * success it marks the activity initialized, releases the permit IntentResultListener waits for,
 * and tries dispatchIntentType. On failure it shows a confirm dialog that cannot be cancelled,
 * created once and reused.
 */
package com.soldarix.core.printactivity;

import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ConfirmDialog;

class LicenseDialogRunnable implements Runnable {

	final BasePrintActivity activity;
	final boolean licensed;

	LicenseDialogRunnable(BasePrintActivity activity, boolean licensed) {
		this.activity = activity;
		this.licensed = licensed;
	}

	@Override
	public void run() {
		if (activity.licenseDialog != null && activity.licenseDialog.isShowing())
			activity.licenseDialog.dismiss();
		if (licensed) {
			activity.initialized = true;
			activity.initSemaphore.release(1);
			activity.dispatchIntentType();
		} else {
			if (activity.licenseDialog == null)
				activity.licenseDialog = new ConfirmDialog(activity, activity.getString(R.string.msg_err_authen_license_fail),
						new LicenseDialogListener(this));
			activity.licenseDialog.setCancelable(false);
			activity.licenseDialog.setOnKeyListener(null);
			activity.licenseDialog.show();
		}
	}

}
