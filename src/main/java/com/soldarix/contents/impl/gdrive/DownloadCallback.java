/*
 * Callback that receives a finished download's display path and local path.
 */
package com.soldarix.contents.impl.gdrive;

public interface DownloadCallback {
    public void onDownloaded(String fileName, String filePath);
}
