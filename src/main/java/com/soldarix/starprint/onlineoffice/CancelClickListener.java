/*
 * Closes the conversion progress dialog when its cancel button is pressed, then releases the
 * owning viewer's converter and callback.
 */
package com.soldarix.starprint.onlineoffice;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final OnlineOfficeViewer owner;

	CancelClickListener(OnlineOfficeViewer owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.release();
	}
}
