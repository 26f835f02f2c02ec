/*
 * On confirming the link dialog, shares the store web URL to Google+ through AppUtils, passing the
 * activity's current progressDialog field.
 */
package com.soldarix.contents.impl.community;

import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.dialog.LinkCallback;

class GooglePlusShareCallback implements LinkCallback {

	final CommunityActivity activity;
	GooglePlusShareCallback(CommunityActivity a) {
		activity = a;
	}
	@Override
	public void onConfirm() {
        AppUtils.shareToGooglePlus(activity, activity.billingManager.webUrl, activity.progressDialog);
	}
}
