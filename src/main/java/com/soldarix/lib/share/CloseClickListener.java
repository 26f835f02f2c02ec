/*
 * Click handler for the share dialog header's close button, set in ShareDialog.buildHeader; a
 * click just dismisses the owning dialog.
 */
package com.soldarix.lib.share;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final ShareDialog owner;
	CloseClickListener(ShareDialog shareDialog) {
		super();
		this.owner = shareDialog;
	}

	@Override
	public void onClick(View view) {
		// close the dialog
		owner.dismiss();
	}
}
