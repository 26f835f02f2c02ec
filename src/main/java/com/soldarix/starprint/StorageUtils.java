package com.soldarix.starprint;

import android.content.Context;
import android.os.Environment;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.storage.ExternalStorage;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Folders the app keeps its files in. Everything lives under one application folder (the app's
 * external files folder, or its internal files folder when no external storage is there):
 * named folders (logs, engine work folder), temporary content under "temp" and print previews
 * under "preview", one sub-folder per session. Every folder is created on request.
 */
public class StorageUtils {

    private static final String TAG = StorageUtils.class.getSimpleName();

    /** Folder of the temporary content sub-folders. */
    public static final String TEMP_DIR = "temp";

    /** Folder of the per-session preview folders. */
    public static final String PREVIEW_DIR = "preview";

    private static String makeDir(File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.logError(TAG, "Cannot create folder: " + dir);
        }
        return dir.getAbsolutePath();
    }

    /**
     * The application folder: external files folder when available, else internal files folder.
     */
    public static String getAppDirPath(Context context) {
        File dir = null;
        try {
            dir = context.getExternalFilesDir(null);
        } catch (Exception e) {
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return makeDir(dir);
    }

    /**
     * A named folder directly under the application folder.
     */
    public static String getDirPath(Context context, String name) {
        return makeDir(new File(getAppDirPath(context), name));
    }

    /**
     * A sub-folder of the temporary folder, e.g. "web" or "cam".
     */
    public static String getTempSubDir(Context context, String name) {
        return makeDir(new File(getDirPath(context, TEMP_DIR), name));
    }

    /**
     * Makes sure the preview folder exists.
     */
    public static void ensurePreviewDir(Context context) {
        getDirPath(context, PREVIEW_DIR);
    }

    /**
     * The preview folder of one session; a null session id gives the preview folder itself.
     */
    public static String getSubDirPath(Context context, String sessionId) {
        File dir = new File(getDirPath(context, PREVIEW_DIR));
        if (sessionId != null) {
            dir = new File(dir, sessionId);
        }
        return makeDir(dir);
    }

    /**
     * Path pattern of a session's preview pages (page number in place of %01d), as the preview
     * job writes them: prv1, prv2, ...
     */
    public static String getPreviewPathPattern(Context context, String sessionId) {
        return getSubDirPath(context, sessionId) + "/prv%01d";
    }

    /**
     * A new file path in the folder, named after the current time. Both callers write PDF files,
     * so it carries the .pdf extension. A null folder gives null.
     */
    public static String getTimestampPath(String dirPath) {
        if (dirPath == null) {
            return null;
        }
        return new File(dirPath, System.currentTimeMillis() + ".pdf").getAbsolutePath();
    }

    /**
     * The mounted storage locations by name: "sdCard" for the primary external storage, then
     * "externalSdCard", "externalSdCard2", ... for the secondary storages named in the
     * SECONDARY_STORAGE environment variable.
     */
    public static Map<String, File> getExternalLocations() {
        Map<String, File> locations = new LinkedHashMap<String, File>();
        if (isSdCardAvailable()) {
            locations.put("sdCard", Environment.getExternalStorageDirectory());
        }
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null && secondary.length() != 0) {
            int count = 0;
            for (String path : secondary.split(":")) {
                File dir = new File(path);
                if (path.length() != 0 && dir.isDirectory() && !locations.containsValue(dir)) {
                    count++;
                    locations.put(count == 1 ? "externalSdCard" : "externalSdCard" + count, dir);
                }
            }
        }
        return locations;
    }

    public static boolean isSdCardAvailable() {
        return ExternalStorage.isExternalStorageMounted();
    }
}
