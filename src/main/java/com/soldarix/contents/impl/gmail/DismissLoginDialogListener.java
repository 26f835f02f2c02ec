/*
 * Click handler that calls the browser page's cancelPendingTasks with false. It then dismisses and
 * clears the login progress dialog if that dialog is still showing.
 */
package com.soldarix.contents.impl.gmail;

import android.content.DialogInterface;

class DismissLoginDialogListener implements DialogInterface.OnClickListener {
	final GmailBrowserDialog page;

	DismissLoginDialogListener(GmailBrowserDialog page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.cancelPendingTasks(false);
		if(page.loginProgress != null && page.loginProgress.isShowing()){
			page.loginProgress.dismiss();
			page.loginProgress = null;
		}
	}
}
