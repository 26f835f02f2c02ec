/*
 * Receives dates from the date picker and writes them into the range dialog's start or end date,
 * chosen by targetField. Years outside the MIN_YEAR to MAX_YEAR bounds are rejected with a toast.
 */
package com.soldarix.contents.impl.calendar;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.Toast;

import com.soldarix.starprint.R;

import java.util.Calendar;

// Date set listener
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final CalendarDialog calendarDialog;

    // Keep information about which date is updated
    public int targetField;

    DateSetListener(CalendarDialog calendarDialog) {
        this.calendarDialog = calendarDialog;
        // A value of -1 matches neither field id, so a date set before pickDate assigns a target
        // only refreshes the labels.
        this.targetField = -1;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Context context = calendarDialog.getContext();
        // The bounds are inclusive, so year 2031 shows the toast and leaves both dates as they
        // were.
        if (year >= CalendarUtils.MIN_YEAR && year <= CalendarUtils.MAX_YEAR) {
            view.updateDate(year, monthOfYear, dayOfMonth);
            Calendar calendar = Calendar.getInstance();

            switch (targetField) {
                case R.id.idDateFrom:
                    // The calendar starts at the current instant and only the date fields are set,
                    // so the stored Date keeps the current time of day.
                    calendar.set(year, monthOfYear, dayOfMonth);
                    calendarDialog.startDate = calendar.getTime();
                    break;

                case R.id.idDateTo:
                    calendar.set(year, monthOfYear, dayOfMonth);
                    calendarDialog.endDate = calendar.getTime();
                    break;
            }
            calendarDialog.updateDateLabels(context);
        } else {
            try {
                CharSequence message = context.getString(R.string.msg_err_calendar_invalid_date);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }
}
