/*
 * On confirming the link dialog, shares the store web URL to Twitter through AppUtils, passing the
 * activity's current progressDialog field.
 */
package com.soldarix.contents.impl.community;

import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.dialog.LinkCallback;

class TwitterShareCallback implements LinkCallback {

	final CommunityActivity activity;
	TwitterShareCallback(CommunityActivity a) {
		activity = a;
	}
	@Override
	public void onConfirm() {
        AppUtils.shareToTwitter(activity, activity.billingManager.webUrl, activity.progressDialog);
	}
}
