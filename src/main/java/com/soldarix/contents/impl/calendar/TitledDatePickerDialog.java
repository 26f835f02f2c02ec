/*
 * A date picker whose title shows the chosen date in the locale's FULL date style and is refreshed
 * on every change.
 */
package com.soldarix.contents.impl.calendar;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;

class TitledDatePickerDialog extends DatePickerDialog {
    private DateFormat dateFormat;
    final CalendarDialog calendarDialog;

    public TitledDatePickerDialog(CalendarDialog calendarDialog, Context context,
                                  DateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
        this.dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        this.calendarDialog = calendarDialog;

        Calendar calendar = Calendar.getInstance();
        // The month is zero-based, as Calendar expects, so month 0 is January; the time of day
        // stays the current time.
        calendar.set(year, month, day);
        setTitle(dateFormat.format(calendar.getTime()));
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        // Reinitialises the picker with the new date and with this dialog as its change listener.
        view.init(year, month, day, this);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        setTitle(dateFormat.format(calendar.getTime()));
    }
}
