/*
 * When the login dialog is cancelled, tells the owning InstagramContent to exit through
 * notifyExit.
 */
package com.soldarix.contents.impl.instagram;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final InstagramContent content;
	
	CancelListener(InstagramContent content){
		this.content = content;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		content.notifyExit();
	}

}
