/*
 * Turns flick gestures on the preview image into page turns: each flick moves the dialog's
 * pageIndex by one and reloads through showPage, but only while the new index stays within 0 to
 * pageCount - 1.
 */
package com.soldarix.starprint.preview;

import com.soldarix.lib.view.gesture_imageview.OnFlickListener;

class FlickListener implements OnFlickListener {

    final PicturePreviewDialog dialog;

    FlickListener(PicturePreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFlickPrevious() {
        if (dialog.pageIndex > 0) {
            dialog.pageIndex--;
            dialog.showPage();
        }
    }

    @Override
    public void onFlickNext() {
        if (dialog.pageIndex < dialog.pageCount - 1) {
            dialog.pageIndex++;
            dialog.showPage();
        }
    }

}
