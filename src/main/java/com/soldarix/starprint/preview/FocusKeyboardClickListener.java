/*
 * Click listener that makes the owning tab's copies editor focusable by touch and gives it focus.
 * It then forces the soft keyboard to show for the clicked view.
 */
package com.soldarix.starprint.preview;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusKeyboardClickListener implements View.OnClickListener {

    final PrintPreviewTab owner;

    FocusKeyboardClickListener(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.copiesEditor.setFocusableInTouchMode(true);
        owner.copiesEditor.requestFocus();
        owner.copiesEditor.requestFocusFromTouch();

        InputMethodManager mgr = (InputMethodManager) owner.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard shown until it is explicitly hidden.
        mgr.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }
}
