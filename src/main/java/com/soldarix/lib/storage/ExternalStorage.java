/*
 * Reads the external storage state through Environment: whether it is mounted, its absolute path
 * when mounted, and its free space in bytes from StatFs block counts.
 */
package com.soldarix.lib.storage;

import android.os.Environment;
import android.os.StatFs;

public class ExternalStorage {
    public static final boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static final String getExternalStoragePath() {
        String externalStoragePath = null;

        if (isExternalStorageMounted()) {
            try {
                externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            } catch (Exception e) {
            }
        }

        // Null when storage is not mounted or when the directory lookup throws.
        return externalStoragePath;
    }

    @SuppressWarnings("deprecation")
    public static long getAvailableSize() {
        // The mount state is not checked here; free bytes are available blocks times block size,
        // e.g. 1000 blocks of 4096 bytes give 4,096,000.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;
    }
}
