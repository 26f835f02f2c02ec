/*
 * On confirming the link dialog, shares the store web URL to Facebook through AppUtils, passing
 * the activity's current progressDialog field.
 */
package com.soldarix.contents.impl.community;

import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.dialog.LinkCallback;

class FacebookShareCallback implements LinkCallback {

	final CommunityActivity activity;

	FacebookShareCallback(CommunityActivity a) {
		activity = a;
	}

	@Override
	public void onConfirm() {
        AppUtils.shareToFacebook(activity, activity.billingManager.webUrl, activity.progressDialog);
	}
}
