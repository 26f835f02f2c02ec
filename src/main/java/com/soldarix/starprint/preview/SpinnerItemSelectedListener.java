/*
 * Spinner listener that updates the tab's page number for the selected page and posts one preview
 * request per page. For example, page 4 with defaultOrientation 2 posts pages 4 and 5, while a
 * value of zero or less posts nothing.
 */
package com.soldarix.starprint.preview;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PrintPreviewTab owner;

    SpinnerItemSelectedListener(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int curPage,
                               long id) {

        owner.updatePageNumber(curPage);

        // request the preview pages curPage ~ curPage + defaultOrientation
        for (int i = curPage; i < curPage + owner.defaultOrientation && owner.defaultOrientation > 0; i++)
            owner.postMessage(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
