/*
 * Handles the back key on ShareDialog's progress dialog by stopping any page load and closing the
 * share dialog; it returns false, so the event still reaches the progress dialog.
 */
package com.soldarix.lib.share;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	
	final ShareDialog owner; 
	
	BackKeyListener(ShareDialog shareDialog) {
		super();
		this.owner = shareDialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			if (owner.webView != null) {
				owner.webView.stopLoading();
			}
			
			owner.dismiss();
		}
		return false;
	}
}
