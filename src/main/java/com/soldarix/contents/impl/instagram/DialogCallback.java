/*
 * Receives the outcome of the Instagram picker for InstagramContent. Confirming stores the chosen
 * path and signals entry, while closing only dismisses the login dialog.
 */
package com.soldarix.contents.impl.instagram;

import com.soldarix.contents.impl.picture.PreviewListener;

class DialogCallback implements PreviewListener {
	final InstagramContent content;
	
	DialogCallback(InstagramContent content){
		this.content = content;
	}
	
	@Override
	public void onReselect(){}
	
	@Override
	public void onEditRequest(String path) {}

	@Override
	public void onCloseRequest() {
		content.loginDialog.dismiss();	
	}

	@Override
	public void onConfirm(String path) {
		// Any null counts as a change, and confirming the same path again only dismisses, so
		// notifyEnter isn't repeated.
		if(content.previewPath==null || path==null || !content.previewPath.equals(path) ){
			content.previewPath = path;
			content.loginDialog.dismiss();
			content.notifyEnter();
		}else{
			content.loginDialog.dismiss();
		}
		
	}

}
