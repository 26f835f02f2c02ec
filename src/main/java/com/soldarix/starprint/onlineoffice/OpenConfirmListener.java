/*
 * Handles the offline confirm dialog. OK retries loadDocument with the saved path and callback,
 * which checks the network again; cancel does nothing.
 */
package com.soldarix.starprint.onlineoffice;

import com.soldarix.starprint.dialog.ConfirmListener;

class OpenConfirmListener implements ConfirmListener {
	final OnlineOfficeViewer owner;
	final String path;
	final OpenCallback callback;

	OpenConfirmListener(OnlineOfficeViewer owner, String path,
			OpenCallback callback) {
		super();
		this.owner = owner;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void onOk() {
		owner.loadDocument(path, callback);
	}

	@Override
	public void onCancel() {
	}
}
