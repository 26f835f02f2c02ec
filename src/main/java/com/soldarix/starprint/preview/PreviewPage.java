package com.soldarix.starprint.preview;

import android.graphics.Bitmap;

import com.soldarix.lib.image.ThumbnailStatus;

/**
 * Data for each page item on page list in preview tab
 * 
 */
public class PreviewPage {

    public Bitmap bitmap = null;
    public ThumbnailStatus loadState = ThumbnailStatus.NONE;
    public String path = null;

    /**
     * Recycles and drops the bitmap and resets the load state. An exception on a null bitmap is
     * swallowed, and path is kept.
     */
    public void clear() {
        try {
            // bitmap may be null
            bitmap.recycle();
        } catch (Exception ex) {
        }
        bitmap = null;
        loadState = ThumbnailStatus.NONE;
    }

    /**
     * The old bitmap is recycled first, so it must not still be shown anywhere.
     */
    public void setBitmap(Bitmap newBitmap) {
        clear();
        bitmap = newBitmap;
    }

}
