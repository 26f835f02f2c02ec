/*
 * Resets HintPopup's shown flag when the hint popup window is dismissed.
 */
package com.soldarix.starprint.view;

import android.widget.PopupWindow;

final class HintDismissListener implements PopupWindow.OnDismissListener {
	public void onDismiss() {
		HintPopup.shown = false;
	}
}
