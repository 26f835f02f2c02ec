/*
 * Stops the map page from loading when the dialog is cancelled.
 */
package com.soldarix.contents.impl.map;

import android.content.DialogInterface;

class MapDialogCancelListener implements DialogInterface.OnCancelListener {
	final MapDialog dialog;

	MapDialogCancelListener(MapDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		try {
			// Any exception is ignored so cancelling always completes.
			dialog.webView.stopLoading();
		} catch (Exception e) {
			// do nothing
		}
	}
}
