package com.soldarix.contents.impl.calendar;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.soldarix.core.font.PdfPhrases;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.R;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {
    /**
     * Inclusive year bounds that DateSetListener enforces on picked dates.
     */
    public static final int MIN_YEAR = 1950;

    public static final int MAX_YEAR = 2030;

    // Shared preferences
    private static final String PREF_START_KEY = "pCalSt";
    /**
     * The saved flag is written only by saveRange. It tells a range that was never stored apart
     * from stored times of 0.
     */
    private static final String PREF_END_KEY = "pCalEn";
    private static final String PREF_SAVED_KEY = "pCalSv";

    // Column names in calendar table
    private static final String COLUMN_TITLE = "title";
    /**
     * Column names of the platform calendar events provider.
     */
    private static final String COLUMN_DESCRIPTION = "description";
    private static final String COLUMN_LOCATION = "eventLocation";
    private static final String COLUMN_DTSTART = "dtstart";
    private static final String COLUMN_DTEND = "dtend";

    // Date format used in formatting methods
    private static int DEFAULT_FORMAT_FLAGS = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE
            | DateUtils.FORMAT_SHOW_YEAR;

    // Date time format used in formatting methods
    private static int DATE_TIME_FORMAT_FLAGS = CalendarUtils.DEFAULT_FORMAT_FLAGS | DateUtils.FORMAT_SHOW_TIME;

    public static String formatDate(Context context, Date date) {
        // Date only, with an abbreviated month and the year. A null context or date gives null.
        return formatDate(context, date, CalendarUtils.DEFAULT_FORMAT_FLAGS);
    }

    /**
     * Format given date to the required format
     *
     * @param context The Context
     * @param date    Date object to be formatted
     * @param flags   The {@link DateUtils} flags used in formatting
     * @return The String formatted Date.
     */
    public static String formatDate(Context context, Date date, int flags) {
        return context == null || date == null ? null : DateUtils.formatDateTime(context, date
                .getTime(), flags);
    }

    /**
     * Query the calendar events from device calendar, which are in given date
     * range.
     *
     * @param context Context object
     * @param start   Events starting date
     * @param end     Events ending date
     * @return ArrayList of the events. Null in case of exceptions, empty list.
     */
    public static ArrayList<CalendarEvent> queryEvents(Context context, Date start, Date end) {
        // Returns null, not an empty list, when the context or either date is null, when no rows
        // match, or when the query throws.
        ArrayList<CalendarEvent> events = null;
        if (context != null && start != null && end != null) {
            Cursor cursor = null;
            try {
                // Setup required columns and filter rows
                final String[] columns = new String[] {
                        COLUMN_TITLE, COLUMN_LOCATION, COLUMN_DESCRIPTION, COLUMN_DTSTART,
                        COLUMN_DTEND
                };
                // An event matches only if it lies wholly inside the range. It must start at or
                // after start and end at or before end, both in epoch milliseconds.
                StringBuffer filterBuilder = new StringBuffer();
                filterBuilder.append('(').append(start.getTime()).append(" <= ").append
                        (COLUMN_DTSTART).append(" AND ").append(COLUMN_DTEND).append(" <= ").append(end.getTime
                        ()).append(')');

                // Get event
                cursor = context.getContentResolver().query(Uri.parse("content://com.android" +
                        ".calendar/events"), columns, filterBuilder.toString(), null,
                        COLUMN_DTSTART);

                // Rows come back in ascending dtstart order. The getCount check skips list
                // creation when there are no rows.
                if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                    // Get all event fields' indices
                    final int titleIndex = cursor.getColumnIndex(COLUMN_TITLE);
                    final int locationIndex = cursor.getColumnIndex(COLUMN_LOCATION);
                    final int descriptionIndex = cursor.getColumnIndex(COLUMN_DESCRIPTION);
                    final int startIndex = cursor.getColumnIndex(COLUMN_DTSTART);
                    final int endIndex = cursor.getColumnIndex(COLUMN_DTEND);

                    // Create event list
                    events = new ArrayList<CalendarEvent>();
                    CalendarEvent eventData;
                    do {
                        eventData = new CalendarEvent();

                        // Start date
                        try {
                            // A failure reading or formatting either time leaves that field null,
                            // but the event is still added.
                            long time = cursor.getLong(startIndex);
                            eventData.dateStart = CalendarUtils.formatDate(context,
                                    new Date(time), CalendarUtils.DATE_TIME_FORMAT_FLAGS);
                        } catch (Exception ignored) {
                        }

                        // End date
                        try {
                            long time = cursor.getLong(endIndex);
                            eventData.dateEnd = CalendarUtils.formatDate(context,
                                    new Date(time), CalendarUtils.DATE_TIME_FORMAT_FLAGS);
                        } catch (Exception ignored) {
                        }

                        eventData.description = cursor.getString(descriptionIndex);
                        eventData.location = cursor.getString(locationIndex);
                        eventData.title = cursor.getString(titleIndex);
                        events.add(eventData);
                    } while (cursor.moveToNext());

                    if (events.isEmpty()) {
                        events = null;
                    }
                }
            } catch (Exception ignored) {
                events = null;
            } finally {
                try {
                    // The cursor is null when the query threw before returning. The resulting
                    // exception is swallowed here.
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return events;
    }

    /**
     * Resolve Date object which represents current day with 00:00:00:000 as
     * time.
     *
     * @return Date instance with date as today and time 00:00:00:000
     */
    public static Date startOfToday() {
        // The order of these set calls does not matter, because the fields are resolved together
        // when getTime runs.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * Generate PDF with events data
     *
     * @param context    The Context
     * @param whereSaved Path where PDF file should be saved
     * @param events     Event list as a source data
     * @return true if PDF was generated successfully; false otherwise
     */
    public static boolean writePdf(Context context, String whereSaved, ArrayList<CalendarEvent>
            events) {
        // Returns true only when every event was added without an exception. An empty path or an
        // empty or null list gives false and writes nothing.
        boolean success = false;
        Document document = new Document();

        try {
            if (!TextUtils.isEmpty(whereSaved) && events != null && !events.isEmpty()) {
                // Step 1: Create a PdfWriter that listens to the Document
                PdfWriter.getInstance(document, new FileOutputStream(whereSaved));

                // Step 2: Open the document
                document.open();

                // Header labels
                CalendarEvent headerLabels = new CalendarEvent();
                // Each label is joined directly to its value. A null value prints as the text
                // "null" after the label.
                headerLabels.dateEnd = context.getString(R.string.calendar_output_label_date_end);
                headerLabels.dateStart = context.getString(R.string.calendar_output_label_date_start);
                headerLabels.description = context.getString(R.string.calendar_output_label_description);
                headerLabels.location = context.getString(R.string.calendar_output_label_location);
                headerLabels.title = context.getString(R.string.calendar_output_label_title);

                // Render events
                for (CalendarEvent data : events) {
                    // Step 3: Add a paragraph to the document
                    document.add(new Paragraph(PdfPhrases.toStyledPhrase(headerLabels.title + data.title,
                            12.0F, 1)));
                    document.add(new Paragraph(PdfPhrases.toStyledPhrase(headerLabels.dateStart + data.dateStart,
                            12.0F, 0)));
                    document.add(new Paragraph(PdfPhrases.toPhrase(headerLabels.dateEnd + data.dateEnd)));
                    document.add(new Paragraph(PdfPhrases.toPhrase(headerLabels.location + data.location)));
                    document.add(new Paragraph(PdfPhrases.toPhrase(headerLabels.description + data.description)));
                    document.add(new Paragraph(PdfPhrases.toPhrase(" ")));
                }

                // Success
                success = true;
            }
        } catch (Exception e) {
            // Any failure, including opening the output file, leaves success false.
            e.printStackTrace();
        } finally {
            // Closes the document on every path, including when it was never opened.
            document.close();
        }
        return success;
    }

    /**
     * Resolve the last used date range
     *
     * @param context The Context
     * @return Array of 2 values: starting date and ending date.
     */
    public static Date[] loadSavedRange(Context context) {
        // Always returns two elements.
        Date[] range = new Date[2];
        // The casts assume the stored values are a Boolean and Longs.
        if ((Boolean) SharedPrefs.getDefault(context, PREF_SAVED_KEY, false)) {
            // Saved
            range[0] = new Date((Long) SharedPrefs.getDefault(context, PREF_START_KEY, 0L));
            range[1] = new Date((Long) SharedPrefs.getDefault(context, PREF_END_KEY, 0L));
        } else {
            range[0] = startOfToday();
            range[1] = range[0];
        }
        return range;
    }

    public boolean isSameTime(Date d1, Date d2) {
        return d1 != null && d2 != null && d1.getTime() == d2.getTime();
    }

    /**
     * Resolve week range for given day. Week ranges is from Sunday till
     * Saturday.
     * <p>
     * If the date is null, current date is used as a start date.
     *
     * @param startDay The Date to be taken as a reference
     * @return Array of 2 values: starting date and ending date.
     */
    public static Date[] weekRange(Date startDay) {
        // Both ends keep the time of day of startDay. With a null argument that is 00:00, so the
        // range ends at 00:00 on Saturday.
        Date[] result = new Date[2];
        if (startDay == null) {
            startDay = startOfToday();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(startDay);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        result[0] = new Date(calendar.getTimeInMillis());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        result[1] = new Date(calendar.getTimeInMillis());

        return result;
    }

    /**
     * Get range for given day and number of days to skip.
     * <p>
     * If the date is null, current date is used as a start date.
     *
     * @param startDay The Date to be taken as a reference
     * @param skipDays Number of days to be skipped from current
     * @return Array of 2 values: starting date and ending date.
     */
    public static Date[] dayRange(Date startDay, int skipDays) {
        // The end is skipDays calendar days after the start at the same time of day. For example,
        // from 28 January at 00:00, skipDays 7 gives 4 February at 00:00, because Calendar.add
        // rolls over into the next month.
        Date[] value = new Date[2];
        if (startDay == null) {
            startDay = CalendarUtils.startOfToday();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDay);
        value[0] = startDay;
        calendar.add(Calendar.DAY_OF_MONTH, skipDays);
        value[1] = new Date(calendar.getTimeInMillis());

        return value;
    }

    /**
     * Save given date range.
     *
     * @param context The Context
     * @param start   Starting date of a range
     * @param end     End date of a range
     * @return true if data was saved successfully; false otherwise
     */
    public static boolean saveRange(Context context, Date start, Date end) {
        // Returns false and stores nothing if any argument is null.
        boolean saved = false;
        if (context != null && start != null && end != null) {
            SharedPrefs.putDefault(context, PREF_START_KEY, start.getTime());
            SharedPrefs.putDefault(context, PREF_END_KEY, end.getTime());
            // The flag is written after both times are stored.
            SharedPrefs.putDefault(context, PREF_SAVED_KEY, true);
            saved = true;
        }

        return saved;
    }

    /**
     * Resolve month range for given day. Month ranges is from first day till
     * last day of a month.
     * <p>
     * If the date is null, current date is used as a start date.
     *
     * @param startDay The Date to be taken as a reference
     * @return Array of 2 values: starting date and ending date.
     */
    public static Date[] monthRange(Date startDay) {
        // The end is the last day of the month at the start's time of day. For example, February
        // of a leap year ends on the 29th.
        Date[] result = new Date[2];

        if (startDay == null) {
            startDay = CalendarUtils.startOfToday();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDay);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        result[0] = new Date(calendar.getTimeInMillis());
        // getActualMaximum uses the month already fixed by the previous set, so 28, 29, 30 or 31
        // comes out as appropriate.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        result[1] = new Date(calendar.getTimeInMillis());
        return result;
    }
}
