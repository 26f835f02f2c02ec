/*
 * Starts the pending conversion with the viewer's shared request listener once the user accepts
 * the large-file warning. Cancelling starts nothing.
 */
package com.soldarix.starprint.onlineoffice;

import com.soldarix.starprint.dialog.ConfirmListener;

class LargeSizeConfirmListener implements ConfirmListener {
	final OnlineOfficeViewer owner;

	LargeSizeConfirmListener(OnlineOfficeViewer owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onOk() {
		if (owner.converter != null) {
			owner.converter.convert(owner.requestCallback);
		}
	}

	@Override
	public void onCancel() {
	}
}
