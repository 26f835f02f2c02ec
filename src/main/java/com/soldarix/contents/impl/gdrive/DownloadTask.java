/*
 * Downloads one picked Drive file in doInBackground and reports the outcome to
 * DocumentBrowserDialog. onPreExecute shows a progress dialog whose dismissal cancels this task.
 * doInBackground saves the file under the "gdr" temp subdirectory. onPostExecute closes the
 * progress and then either posts a failure toast or dismisses the browser and calls its
 * fileSelectListener. currentFile is set in the download step and read in the result step to build
 * the display path.
 */
package com.soldarix.contents.impl.gdrive;

import android.content.Context;

import com.google.api.services.drive.model.File;
import com.soldarix.lib.filecache.DriveHelper;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.R;
import com.soldarix.starprint.StorageUtils;
import com.soldarix.starprint.dialog.ProgressDialog2;

class DownloadTask extends ParallelTask<File, Void, String> {
    final DocumentBrowserDialog dialog;
    private File currentFile = null;

    DownloadTask(DocumentBrowserDialog dialog) {
        super();
        this.dialog = dialog;
    }

    protected String downloadFile(File... params) {
        String localPath = null;
        // Exactly one File is expected. Anything else, a null file or an exception during the
        // download gives a null result, which handleDownloadResult treats as failure.
        if (params == null || params.length != 1) {
            LogUtil.logError(DocumentBrowserDialog.TAG, "Invalid download params!");
        } else {
            currentFile = params[0];
            if (currentFile != null) {
                String localDir = StorageUtils.getTempSubDir(dialog.getContext(), "gdr");

                try {
                    localPath = DriveHelper.downloadFile(dialog.credential, currentFile, localDir, true);
                } catch (Exception e) {
                    LogUtil.logError(DocumentBrowserDialog.TAG, e);
                }
            } else {
                LogUtil.logError(DocumentBrowserDialog.TAG, "Download file info is null!");
            }
        }

        return localPath;
    }

    protected void handleDownloadResult(String path) {
        super.onPostExecute(path);
        ProgressDialog2.dismissProgress();

        if (path == null) {
            // The failure toast is posted only while the browser is still showing. The browser
            // stays open on the same folder, so the user can pick again.
            if (dialog.isShowing()) {
                dialog.uiHandler.sendEmptyMessage(FileListHandler.MSG_DOWNLOAD_FAIL);
            }
        } else {
            // On success the browser is closed before the listener runs. The path is built from
            // the path bar and the file's getTitle().
            dialog.dismiss();
            if (dialog.fileSelectListener != null) {
                String filePath = dialog.buildFilePath(currentFile);
                dialog.fileSelectListener.onDownloaded(filePath, path);
            }
        }
    }

    @Override
    protected String doInBackground(File... params) {
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleDownloadResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Context context = dialog.getContext();
        int messageId = R.string.common_text_downloading;
        ProgressDialog2.showProgress(context, context.getString(messageId), false,
                new DownloadCancelListener(this));
    }
}
