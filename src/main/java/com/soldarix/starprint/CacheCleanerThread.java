/*
 * Deletes the app's temp and preview folders recursively off the UI thread, holding only the
 * application context.
 */
package com.soldarix.starprint;

import android.content.Context;

import com.soldarix.lib.log.LogUtil;

import java.io.File;

/**
 * Deletes the temporary content and preview folders in the background, once the last main
 * screen is gone.
 */
class CacheCleanerThread extends Thread {

    final Context context;

    CacheCleanerThread(MainActivity activity) {
        this.context = activity.getApplicationContext();
    }

    /**
     * Children go first, since File.delete fails on a non-empty folder; listFiles returns null for
     * a plain file.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @Override
    public void run() {
        try {
            delete(new File(StorageUtils.getDirPath(context, StorageUtils.TEMP_DIR)));
            delete(new File(StorageUtils.getDirPath(context, StorageUtils.PREVIEW_DIR)));
        } catch (Exception e) {
            // An exception in the first folder also skips the preview folder.
            LogUtil.logError(MainActivity.TAG4, e);
        }
    }
}
