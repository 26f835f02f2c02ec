/*
 * When the like button asks for confirmation, opens the link dialog with a LikeDialogCallback that
 * leads back here.
 */
package com.soldarix.contents.impl.community;

import com.soldarix.lib.facebook.ConfirmListener;

class FacebookLikeListener implements ConfirmListener {
	final CommunityActivity activity;
	FacebookLikeListener(CommunityActivity a) {
		activity = a;
	}
	@Override
	public void onConfirm() {
		activity.showActionDialog(new LikeDialogCallback(this));
	}
}
