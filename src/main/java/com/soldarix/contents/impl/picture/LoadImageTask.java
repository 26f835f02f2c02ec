/*
 * Decodes the previewed picture in the background, scaled to the screen size, and shows it or an
 * error in the owning PreviewView. onPreExecute runs first on the UI thread, disabling the action
 * buttons and setting previewView.previewPath from MediaStore or the URI path. decodeImage may
 * then replace that path, and handleResult re-enables buttons through showBitmap or showError. The
 * path left in previewPath is what OK and the edit button later send to the listener.
 */
package com.soldarix.contents.impl.picture;

import android.graphics.Bitmap;
import android.net.Uri;

import com.soldarix.lib.image.ImageUtils;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.media.image.MediaStoreUtil;
import com.soldarix.lib.storage.file.FileUtils;
import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.R;

class LoadImageTask extends ParallelTask<Void, Void, Integer> {
    private Uri sourceUri;

    private Bitmap decodedBitmap = null;

    final PreviewView previewView;

    private static final int STATUS_LOADING = 0;

    private static final int STATUS_DONE = 1;

    private static final int STATUS_NOT_FOUND = 2;

    private static final int STATUS_ERROR = -1;

    public LoadImageTask(PreviewView previewView, Uri loadSource) {
        super();

        this.previewView = previewView;
        sourceUri = loadSource;
    }

    /**
     * When cancelled or paused it returns STATUS_ERROR. Otherwise previewPath is replaced with the
     * FileUtils path when one resolves, overwriting the one set in onPreExecute.
     */
    protected Integer decodeImage(Void... voids) {
        // Starts as STATUS_DONE, which handleResult shows as a load error; only a decoded bitmap
        // turns it into STATUS_LOADING, which handleResult displays.
        int status = STATUS_DONE;

        if (!isCancelled() && !previewView.isPaused()) {
            String resolvedPath = FileUtils.getPath(previewView.getContext(), sourceUri);
            if (resolvedPath != null) {
                previewView.previewPath = resolvedPath;
            }

            // Existence is checked on whichever path won, the FileUtils one or the one from
            // onPreExecute.
            if (!FileUtils.fileExists(previewView.previewPath)) {
                return STATUS_NOT_FOUND;
            }

            decodedBitmap = ImageUtils.decodeBitmap(previewView.previewPath,
                    ImageUtils.getScreenSize(previewView.getContext()));

            if (decodedBitmap != null) {
                LogUtil.logDebug(PreviewView.TAG, "scaledBitmap bitmap have size="
                        + decodedBitmap.getWidth() + "x"
                        + decodedBitmap.getHeight());
                status = STATUS_LOADING;
            }
        } else {
            status = STATUS_ERROR;
        }

        return status;
    }

    protected void handleResult(Integer result) {
        super.onPostExecute(result);

        previewView.setProgressVisible(false);

        // STATUS_ERROR matches no case, so a cancelled or paused load only hides the progress and
        // leaves the buttons disabled.
        switch (result) {
            case STATUS_LOADING:
                previewView.showBitmap(decodedBitmap);
                break;
            case STATUS_DONE:
                previewView.showError(R.string.msg_err_load_image);
                break;
            case STATUS_NOT_FOUND:
                previewView.showError(R.string.msg_err_file_not_found);
                break;
        }
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return decodeImage(voids);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Disable button during loading
        previewView.setProgressVisible(true);
        previewView.okButton.setEnabled(false);
        previewView.reSelectButton.setEnabled(false);
        previewView.decorationButton.setEnabled(false);

        // Set on the UI thread before the background step so decodeImage has a fallback when
        // FileUtils resolves nothing.
        previewView.previewPath = MediaStoreUtil.getPathFromUri(previewView.getContext(), sourceUri);

        // if MediaStore can't found media information
        if (previewView.previewPath == null || previewView.previewPath.equals("")) {
            previewView.previewPath = (sourceUri != null ? sourceUri.getPath() : null);
        }
    }
}
