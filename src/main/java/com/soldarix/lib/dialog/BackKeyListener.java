/*
 * Key listener that cancels the owning BaseDialog when the back key arrives and reports that key
 * as handled; every other key passes through unhandled.
 */
package com.soldarix.lib.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final BaseDialog dialog;
	BackKeyListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	public boolean onKey(DialogInterface dialogInterface, int key,
			KeyEvent keyEvent) {
		boolean handled = false;
		switch (key) {
		case KeyEvent.KEYCODE_BACK:
			dialog.cancel();
			handled = true;
			break;
		}
		return handled;
	}
}
