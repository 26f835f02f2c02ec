/*
 * Starts a search when Enter is pressed in the search field, consuming the key only if
 * performSearch started one; other keys and key-up events pass through.
 */
package com.soldarix.contents.impl.document;

import android.view.KeyEvent;
import android.view.View;

class DocumentSearchKeyListener implements View.OnKeyListener {
    
    final DocumentSearchDialog dialog;
    
    DocumentSearchKeyListener(DocumentSearchDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                return dialog.performSearch();
            }
        }
        return false;
    }

}
