/*
 * On confirmation, reaches the activity through its parent listener and asks the like button to
 * show its login dialog.
 */
package com.soldarix.contents.impl.community;

import com.soldarix.starprint.dialog.LinkCallback;

class LikeDialogCallback implements LinkCallback {

	final FacebookLikeListener parent;

	LikeDialogCallback(FacebookLikeListener l) {
		parent = l;
	}

	@Override
	public void onConfirm() {
        parent.activity.likeButton.showLoginDialog();
	}
}
