/*
 * Closes whichever dialog was clicked; FBButton's error dialog uses it for its OK button.
 */
package com.soldarix.lib.facebook;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final FBButton button;

	DismissListener(FBButton button) {
		this.button = button;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
