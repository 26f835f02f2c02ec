/*
 * Holds the text resource and click listener for the browser's optional extra button until
 * onCreate applies them.
 */
package com.soldarix.contents.impl.gdrive;

import android.view.View;

class ExtButtonHolder {
    final DocumentBrowserDialog dialog;
    public int extButtonText;
    public View.OnClickListener extButtonListener;

    ExtButtonHolder(DocumentBrowserDialog dialog) {
        this.dialog = dialog;
        extButtonText = -1;
        extButtonListener = null;
    }
}
