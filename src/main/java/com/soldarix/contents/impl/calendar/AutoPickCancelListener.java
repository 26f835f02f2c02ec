/*
 * Closes the auto-pick option list when its cancel button is clicked, leaving the range dialog
 * beneath it open with its dates unchanged.
 */
package com.soldarix.contents.impl.calendar;

import android.view.View;

class AutoPickCancelListener implements View.OnClickListener {
    final AutoPickDialog autoPickDialog;
    final CalendarDialog calendarDialog;

    AutoPickCancelListener(AutoPickDialog autoPickDialog, CalendarDialog calendarDialog) {
        this.autoPickDialog = autoPickDialog;
        this.calendarDialog = calendarDialog;
    }

    @Override
    public void onClick(View v) {
        autoPickDialog.dismiss();
    }
}
