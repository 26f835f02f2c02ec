/*
 * Callback for the placeholder Facebook button; confirming the link dialog does nothing.
 */
package com.soldarix.contents.impl.community;

import com.soldarix.starprint.dialog.LinkCallback;

class FacebookDummyCallback implements LinkCallback {

	final CommunityActivity activity;

	FacebookDummyCallback(CommunityActivity a) {
		activity = a;
	}

	@Override
	public void onConfirm() {
	}
}
