/*
 * Carries a loader result to the dialog's uiHandler so that FileListHandler handles it on that
 * handler's thread. The file list travels in obj and the result code in arg1; the parent folder is
 * dropped.
 */
package com.soldarix.contents.impl.gdrive;

import android.os.Message;

import com.google.api.services.drive.model.File;
import com.soldarix.lib.filecache.DriveFileItem;
import com.soldarix.lib.filecache.FileListListener;

import java.util.ArrayList;

class FileListLoadedListener implements FileListListener {
    final DocumentBrowserDialog dialog;

    FileListLoadedListener(DocumentBrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFilesLoaded(File parent, ArrayList<DriveFileItem> files, int resultCode) {
        Message msg = dialog.uiHandler.obtainMessage(FileListHandler.MSG_FILE_LIST_LOADED);
        msg.obj = files;
        msg.arg1 = resultCode;
        dialog.uiHandler.sendMessage(msg);
    }
};
