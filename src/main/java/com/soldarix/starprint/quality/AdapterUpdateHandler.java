/*
 * Applies rating choices to the quality dialog's list on the looper of the thread that built the
 * dialog. RatingCallback posts message 0 with the grade in arg1 and the row position in arg2. This
 * handler stores the grade in the item at that position and refreshes the list. Messages with any
 * other code are ignored.
 */
package com.soldarix.starprint.quality;

import android.os.Handler;
import android.os.Message;

import com.soldarix.lib.log.LogUtil;

class AdapterUpdateHandler extends Handler {
    final QualityDialog dialog;

    AdapterUpdateHandler(QualityDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0: // rating selected: arg1 = quality, arg2 = position
            synchronized (dialog.adapter) {
                final PrinterItem item = dialog.adapter.getItem(msg.arg2);
                if (item != null) {
                    item.quality = msg.arg1;
                    dialog.adapter.notifyDataSetChanged();
                    LogUtil.logDebug(QualityDialog.TAG, "Updated adapter: position: " + msg.arg2
                            + ", quality: " + msg.arg1);
                }
            }
            break;
        default:
            break;
        }
    }
}
