/*
 * Drawable that shows the loading bitmap in an ImageView while a BitmapWorkerTask runs, so
 * ImageLoader can find that task from the view's drawable to cancel or check it.
 */
package com.soldarix.lib.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Async Drawable attached to image view and in process of executing BitmapWorkerTask
 */
class AsyncDrawable extends BitmapDrawable {
    /**
     * Weak, so this drawable does not keep the task from being garbage collected;
     * getAttachedWorkerTask then returns null.
     */
    private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

    public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
        super(res, bitmap);
        bitmapWorkerTaskReference =
                new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
    }

    public BitmapWorkerTask getAttachedWorkerTask() {
        return bitmapWorkerTaskReference.get();
    }
}
