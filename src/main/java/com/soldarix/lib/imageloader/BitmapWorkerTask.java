package com.soldarix.lib.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads a bitmap in the background and sets it on the ImageView that is still bound
 * to this task.
 */
class BitmapWorkerTask extends BackgroundTask<Object, Void, Bitmap> {
    Object data;

    final ImageLoader imageLoader;

    /**
     * Weak, so a pending task does not keep a discarded view alive.
     */
    private final WeakReference<ImageView> imageViewReference;

    public BitmapWorkerTask(ImageLoader imageLoader, ImageView imageView) {
        this.imageLoader = imageLoader;
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    /**
     * Get image view attached to task
     */
    private ImageView getAttachedImageView() {
        final ImageView imageView = imageViewReference.get();
        final BitmapWorkerTask bitmapWorkerTask = ImageLoader.getBitmapWorkerTask(imageView);

        // The view is returned only while its current drawable still points to this task; a view
        // rebound to other data, such as a reused list row, yields null so a stale bitmap is never
        // shown there.
        if (this == bitmapWorkerTask) {

            return imageView;
        }

        return null;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        final Bitmap bitmap = loadBitmapInBackground(params);
        return bitmap;
    }

    protected void displayBitmap(Bitmap valuedBitmap) {
        Bitmap bitmap = valuedBitmap;
        // Cancelled or exiting tasks show nothing, though the bitmap may already be in the cache.
        if (isCancelled() || imageLoader.exitTasksEarly) {
            bitmap = null;
        }

        final ImageView imageView = getAttachedImageView();
        if (bitmap != null && imageView != null) {
            imageLoader.setImageBitmapWithFade(imageView, bitmap);
        }
    }

    /**
     * Once the image is processed, associates it to the imageView
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // if cancel was called on this task or the "exit early" flag is set then we're done
        displayBitmap(bitmap);
    }

    protected void notifyLoadFinished(Bitmap bitmap) {
        super.onCancelled(bitmap);
        // Release lock for pause if loading was exit early or canceled
        synchronized (imageLoader.pauseWorkLock) {
            // Wakes tasks blocked in the pause loop so they re-evaluate their wait condition.
            imageLoader.pauseWorkLock.notifyAll();
        }
    }

    @Override
    protected void onCancelled(Bitmap bitmap) {
        notifyLoadFinished(bitmap);
    }

    protected Bitmap loadBitmapInBackground(Object... params) {
        // Setting data here is what lets cancelPotentialWork recognize a running request for the
        // same data.
        data = params[0];
        final String dataString = String.valueOf(data);
        Bitmap bitmap = null;

        // Wait here if work is paused and the task is not cancelled
        synchronized (imageLoader.pauseWorkLock) {
            while (imageLoader.pauseWork && !isCancelled()) {
                try {
                    // An interrupt is swallowed and the loop condition rechecked, so a cancelled
                    // task leaves the wait while an uncancelled one keeps waiting.
                    imageLoader.pauseWorkLock.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }

        // If the image cache is available and this task has not been cancelled by another
        // thread and the ImageView that was originally bound to this task is still bound back
        // to this task, then read from cache
        if (imageLoader.imageCache != null && !isCancelled() && getAttachedImageView() != null
                && !imageLoader.exitTasksEarly) {
            bitmap = imageLoader.imageCache.getBitmapFromDisk(dataString);
        }

        // If the bitmap was not found in the cache, then process it
        if (bitmap == null && !isCancelled() && getAttachedImageView() != null
                && !imageLoader.exitTasksEarly) {
            bitmap = imageLoader.processBitmap(params[0]);
        }

        // If the bitmap was processed, add the processed bitmap to the cache for future use.
        if (bitmap != null && imageLoader.imageCache != null) {
            // This also runs for disk hits and for results whose task was cancelled after
            // processing.
            imageLoader.imageCache.addBitmap(dataString, bitmap);
        }

        return bitmap;
    }
}
