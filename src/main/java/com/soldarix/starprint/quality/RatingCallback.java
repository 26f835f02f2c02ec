/*
 * Forwards a grade picked in a row's rating popup to the quality dialog's handler as message 0,
 * with the grade in arg1 and the row's bound position in arg2. Nothing is sent once onStop has
 * cleared the handler.
 */
package com.soldarix.starprint.quality;

import android.os.Message;

import com.soldarix.starprint.history.RatingSelectionListener;

class RatingCallback implements RatingSelectionListener {
    final PrinterItemView row;

    RatingCallback(PrinterItemView row) {
        super();
        this.row = row;
    }

    @Override
    public void onRatingSelected(int grade) {
        if (row.dialog.uiHandler != null) {
            synchronized (row.dialog.uiHandler) {
                final Message msg = row.dialog.uiHandler.obtainMessage();
                msg.what = 0;
                msg.arg1 = grade;
                msg.arg2 = row.position;
                row.dialog.uiHandler.sendMessage(msg);
            }
        }
    }
}
