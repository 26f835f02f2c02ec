/*
 * Handles the preview dialog's outcome for InstagramView. Reselect, close and confirm all dismiss
 * the preview, and a confirmed path goes on to pictureCallback, which in LoginDialog is
 * InstagramContent's DialogCallback.
 */
package com.soldarix.contents.impl.instagram;

import com.soldarix.contents.impl.picture.PreviewListener;

class MediaCallback implements PreviewListener {
	final InstagramView view;
	
	MediaCallback(InstagramView view){
		this.view = view;
	}
	
	@Override
	public void onReselect() {
		view.previewDialog.dismiss();
	}

	/**
	 * Edit requests are ignored and leave the preview open.
	 */
	@Override
	public void onEditRequest(String path) {}

	@Override
	public void onCloseRequest() {
		view.previewDialog.dismiss();
	}

	@Override
	public void onConfirm(String path) {
		view.previewDialog.dismiss();
		if(view.pictureCallback!=null)
			view.pictureCallback.onConfirm(path);
	}

}
