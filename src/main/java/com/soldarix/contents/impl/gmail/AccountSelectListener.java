/*
 * Dialog click handler that passes the clicked item's index to the browser page's selectFolder.
 */
package com.soldarix.contents.impl.gmail;

import android.content.DialogInterface;

class AccountSelectListener implements DialogInterface.OnClickListener {
	final GmailBrowserDialog page;

	AccountSelectListener(GmailBrowserDialog page){
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.selectFolder(which);
	}
}
