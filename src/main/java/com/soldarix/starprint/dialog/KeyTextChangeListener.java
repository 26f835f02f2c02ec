/*
 * Enables the dialog's OK button only when the text has exactly 20 characters. With 19 or 21
 * characters, or a null text, it stays disabled.
 */
package com.soldarix.starprint.dialog;

import com.soldarix.lib.views.OnTextChangeListener;

class KeyTextChangeListener implements OnTextChangeListener {

    final KeyActivationDialog dialog;

    KeyTextChangeListener(KeyActivationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(String text) {
        boolean enabled = text != null && text.length() == 20;
        dialog.setOkEnabled(enabled);
    }

}
