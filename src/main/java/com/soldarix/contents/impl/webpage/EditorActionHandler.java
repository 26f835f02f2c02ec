/*
 * Handles the keyboard's Go action in the URL field: it submits the typed text through
 * WebPageDialog.submitUrl and then hides the soft keyboard.
 */
package com.soldarix.contents.impl.webpage;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Edit url handler
 * 
 * 
 */
class EditorActionHandler implements TextView.OnEditorActionListener {
	final WebPageDialog owner;

	EditorActionHandler(WebPageDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean ret = false;
		switch (actionId) {
		case EditorInfo.IME_ACTION_GO:
			owner.submitUrl();
			Context c = owner.urlEdit.getContext();
			InputMethodManager imm = (InputMethodManager) c
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
			}
			// Returning true marks the Go action as consumed. Every other action returns false, so
			// the text view keeps its default handling.
			ret = true;
			break;

		default:
			break;
		}
		return ret;
	}
}
