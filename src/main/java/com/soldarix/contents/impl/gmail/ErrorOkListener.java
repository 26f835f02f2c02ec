/*
 * OK handler for the load-error dialog: it reopens the list dialog, closes the content view and
 * clears its error-dialog reference.
 */
package com.soldarix.contents.impl.gmail;

import android.content.DialogInterface;

class ErrorOkListener implements DialogInterface.OnClickListener {
	final GmailContentView owner;

	ErrorOkListener(GmailContentView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.listener.showListDialog();
		owner.dismiss();
		owner.errorDialog = null;
	}
}
