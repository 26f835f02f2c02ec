/*
 * Applies the tapped preset to the range dialog and then closes the option list.
 */
package com.soldarix.contents.impl.calendar;

import android.view.View;
import android.widget.AdapterView;

class AutoPickItemListener implements AdapterView.OnItemClickListener {
    final AutoPickDialog autoPickDialog;
    final CalendarDialog calendarDialog;

    AutoPickItemListener(AutoPickDialog autoPickDialog, CalendarDialog calendarDialog) {
        this.autoPickDialog = autoPickDialog;
        this.calendarDialog = calendarDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is the preset index, so the dates and labels change before the list
        // closes.
        autoPickDialog.calendarDialog.applyAutoPick(position);
        autoPickDialog.dismiss();
    }
}
