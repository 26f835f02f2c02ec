package com.soldarix.contents.impl.gmail;

import android.content.DialogInterface;

class ConfirmRetryListener implements DialogInterface.OnClickListener {
	final GmailBrowserDialog page;
	final boolean showRetry;

	ConfirmRetryListener(GmailBrowserDialog page, boolean showRetry) {
		this.page = page;
		this.showRetry = showRetry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The reference is cleared on every click; everything closes only when showRetry was set.
		page.retryDialog = null;
		if(showRetry){
			page.viewListener.dismissAll();
		}
	}
}
