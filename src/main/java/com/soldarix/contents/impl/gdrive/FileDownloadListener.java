/*
 * Receives a finished download from DocumentBrowserDialog and hands it to GDriveContent. The local
 * path becomes filePath, returned as its title, and the display path becomes fileName, returned as
 * its description.
 */
package com.soldarix.contents.impl.gdrive;

import android.text.TextUtils;

import com.soldarix.lib.log.LogUtil;

class FileDownloadListener implements DownloadCallback {
    final GDriveContent content;

    FileDownloadListener(GDriveContent content) {
        this.content = content;
    }

    @Override
    public void onDownloaded(String filePath, String localPath) {
        // An empty or null local path is only logged, and GDriveContent is not notified.
        if (TextUtils.isEmpty(localPath)) {
            LogUtil.logError(GDriveContent.TAG, "GDC: File path is empty!");
        } else {
            content.browserDialog.dismiss();
            content.filePath = localPath;
            content.fileName = filePath;
            content.notifyEnter();
        }
    }
};
