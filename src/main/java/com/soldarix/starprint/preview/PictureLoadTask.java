/*
 * Loads one preview page image for PicturePreviewDialog off the UI thread: onPreExecute shows the
 * dialog's progress view, doInBackground decodes the file at the given path using the screen size,
 * turned 90 degrees when the dialog is rotated, and onPostExecute puts the bitmap or an error
 * message on the dialog.
 */
package com.soldarix.starprint.preview;

import android.graphics.Bitmap;
import android.view.View;

import com.soldarix.lib.image.ImageUtils;
import com.soldarix.lib.image.Size;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.R;

class PictureLoadTask extends ParallelTask<String, Void, Bitmap> {

    final PicturePreviewDialog dialog;

    PictureLoadTask(PicturePreviewDialog dialog) {
        super();
        this.dialog = dialog;
    }

    protected Bitmap loadBitmap(String... args) {

        if (args == null || args.length != 1) {
            LogUtil.logError(PicturePreviewDialog.TAG, "Invalid param!");
            return null;
        }

        String path = args[0];
        Size screenSize = ImageUtils.getScreenSize(dialog.getContext());

        // A cancel that lands after the argument check skips the decode and yields null.
        return isCancelled() ? null : ImageUtils.decodeBitmapWithRotation(path, screenSize, dialog.rotated ? 90 : 0);
    }

    protected void showBitmap(Bitmap result) {
        try {
            // Only a dialog that is still showing is updated; clearImage also hides the progress
            // view, and a null bitmap shows the load-error text instead.
            if (dialog.isShowing()) {
                dialog.clearImage();
                if (result == null) {
                    dialog.errorText.setText(R.string.msg_err_load_image);
                    dialog.errorText.setVisibility(View.VISIBLE);
                } else {
                    dialog.imageView.setImageBitmap(result);
                }
            }
        } catch (Exception ex) {
            // ignore this exception if it does occur.
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setLoading(true);
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        return loadBitmap(args);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }

}
