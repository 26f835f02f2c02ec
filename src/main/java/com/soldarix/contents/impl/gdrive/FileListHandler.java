/*
 * Applies results posted to the dialog's uiHandler by FileListLoadedListener and DownloadTask. A
 * loaded list replaces the adapter contents, and a failed download shows a long toast.
 */
package com.soldarix.contents.impl.gdrive;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.soldarix.lib.filecache.DriveFileItem;
import com.soldarix.starprint.R;

import java.util.List;

class FileListHandler extends Handler {
    static final int MSG_FILE_LIST_LOADED = 0;
    static final int MSG_DOWNLOAD_FAIL = 1;
    final DocumentBrowserDialog dialog;

    FileListHandler(DocumentBrowserDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        int messageId = -1;
        Context context = dialog.getContext();
        switch (msg.what) {
            case MSG_FILE_LIST_LOADED:
                dialog.showLoading(false);
                // The files are set even for error codes, so the adapter is replaced, or emptied
                // when obj is null, before any message is chosen.
                dialog.fileAdapter.setFiles((List<DriveFileItem>) msg.obj);
                int resCode = msg.arg1;
                // Result code 0 shows the no-connection message and 255 the load-failure message,
                // and both hide the list. Any other code shows no message.
                if (resCode == 0) {
                    messageId = R.string.msg_err_no_internet_connection;
                } else if (resCode == 255) {
                    messageId = R.string.msg_err_gdrive_load_fail;
                }
                if (messageId > 0) {
                    dialog.showMessage(messageId);
                }
                break;

            case MSG_DOWNLOAD_FAIL:
                try {
                    Toast.makeText(context, R.string.msg_err_download_file, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                break;

            default:
                break;
        }
    }

}
