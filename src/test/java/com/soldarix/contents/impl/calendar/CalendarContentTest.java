/*
 * Tests the calendar tile's range dialog against a fake events provider registered under the
 * "com.android.calendar" authority. The provider reads the time window from the query's selection
 * and returns only events lying wholly inside it, so each outcome follows from the range the
 * dialog builds. One test prints through the auto-pick list and reads page 1 of the resulting PDF,
 * one checks the week range under a German locale, and one checks the refusals of a reversed range
 * and of a range with no events. openRange has to run first, since it registers the provider
 * before the tile is tapped.
 */
package com.soldarix.contents.impl.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalendarContentTest {

    /** The calendar provider's events table: lunch today, a dentist visit tomorrow and a trip in ten days. */
    public static class CalendarProvider extends ContentFlow.ReadOnlyProvider {
        /**
         * Starts at today's midnight as given by CalendarUtils.startOfToday, then adds the days
         * and then the hours; for example, day(1, 10) is tomorrow at 10:00 in epoch milliseconds.
         */
        static long day(int days, int hour) {
            Calendar c = Calendar.getInstance();
            c.setTime(CalendarUtils.startOfToday());
            c.add(Calendar.DAY_OF_MONTH, days);
            c.add(Calendar.HOUR_OF_DAY, hour);
            return c.getTimeInMillis();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // "(FROM <= dtstart AND dtend <= TO)"
            Matcher m = Pattern.compile("\\((\\d+) <= dtstart AND dtend <= (\\d+)\\)").matcher(selection);
            // The selection has to match this exact shape with numeric millisecond bounds, or the
            // test fails with the selection as its message, so a change in how the app words its
            // query shows up here first.
            assertTrue(selection, m.matches());
            long from = Long.parseLong(m.group(1)), to = Long.parseLong(m.group(2));
            // The columns are title, location, description, start and end, and only indexes 3 and
            // 4 are compared with the window. The trip runs from day 10 at 08:00 to day 12 at
            // 20:00.
            Object[][] rows = {
                    {"Lunch", "Cafe Sol", "Team", day(0, 12), day(0, 13)},
                    {"Dentist", "Clinic on Main St", "Check-up", day(1, 10), day(1, 11)},
                    {"Holiday trip", "Lisbon", "Flight", day(10, 8), day(12, 20)}};
            // The caller's projection becomes the column list while the rows stay fixed, so the
            // app has to ask for exactly these five columns in this order, or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Both bounds are inclusive and the whole event must fit. With a window of today only,
            // lunch from 12:00 to 13:00 passes and the dentist visit tomorrow is dropped.
            for (Object[] row : rows)
                if (from <= (Long) row[3] && (Long) row[4] <= to)
                    cursor.addRow(row);
            return cursor;
        }
    }

    /**
     * Registers the provider before the tap so the dialog's queries reach it, then returns the
     * CalendarDialog that the tap shows.
     */
    private static CalendarDialog openRange(MainActivity activity) {
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        ContentFlow.tapTile(activity, ContentType2.CALENDAR);
        return ContentFlow.dialog(CalendarDialog.class);
    }

    /** Auto picks the quick range at the given index and prints: the text of the PDF handed to the preview. */
    private static String printAutoPick(MainActivity activity, int option) throws Exception {
        CalendarDialog range = openRange(activity);
        range.findViewById(R.id.btnAutoPick).performClick();
        AutoPickDialog options = ContentFlow.dialog(AutoPickDialog.class);
        ((ListView) options.findViewById(R.id.listViewRangeOption)).performItemClick(null, option, option);
        // Picking an option has to close the options list at once.
        assertFalse(options.isShowing());
        // Keeps the type from before the print, so the wait below ends only on a new dispatch. The
        // second call in a test starts with the type left over by the first.
        String before = activity.dispatchIntentType();
        range.findViewById(R.id.btnPrint).performClick();
        ContentFlow.waitFor("the PDF", () -> activity.dispatchIntentType() != null
                && !activity.dispatchIntentType().equals(before));

        File pdf = ContentFlow.previewFile(activity);
        assertTrue(pdf.getName().endsWith(".pdf"));
        // Only page 1 is read, so the assertions assume that every matching event fits on the
        // first page.
        return new PdfTextExtractor(new PdfReader(pdf.getAbsolutePath())).getTextFromPage(1);
    }

    @Test
    public void eventsOfTheNextWeekAndOfTodayGoToPreviewAsPdf() throws Exception {
        MainActivity activity = ContentFlow.startMain();

        // By the assertions, option 4 is a range that holds tomorrow's visit but not the trip ten
        // days out.
        String text = printAutoPick(activity, 4);
        assertTrue(text, text.contains("Title: Dentist") && text.contains("Location: Clinic on Main St")
                && text.contains("Description: Check-up"));
        assertFalse(text, text.contains("Holiday"));

        // Today: the whole day, the dentist tomorrow left out
        text = printAutoPick(activity, 0);
        assertTrue(text, text.contains("Title: Lunch"));
        assertFalse(text, text.contains("Dentist"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void thisWeekRunsFromSundayToSaturdayWhereWeeksStartOnMonday() {
        // clear() zeroes the time fields, so the expected bounds fall at midnight. The chosen day
        // is a Wednesday, and the range must be the Sunday three days earlier to the Saturday
        // three days later.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2024, Calendar.MAY, 15);
        Date[] week = CalendarUtils.weekRange(day.getTime());
        day.set(2024, Calendar.MAY, 12);
        assertEquals(day.getTime(), week[0]);
        day.set(2024, Calendar.MAY, 18);
        assertEquals(day.getTime(), week[1]);
    }

    @Test
    public void invalidRangeAndRangeWithoutEventsAreRefused() {
        MainActivity activity = ContentFlow.startMain();
        CalendarDialog range = openRange(activity);

        // From after To
        range.findViewById(R.id.idDateFrom).performClick();
        DatePickerDialog picker = ContentFlow.dialog(DatePickerDialog.class);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // tomorrow keeps the clock's current time, so From moves past To, which is left as it was.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContentFlow.idle();
        // The From label shows the picked day in CalendarUtils.formatDate's form.
        assertEquals(CalendarUtils.formatDate(activity, tomorrow.getTime()),
                ((TextView) range.findViewById(R.id.txtDateFrom)).getText().toString());
        range.findViewById(R.id.btnPrint).performClick();
        // The invalid range is refused with a toast and the dialog stays open for another try.
        assertEquals(activity.getString(R.string.msg_err_calendar_invalid_date), ShadowToast.getTextOfLatestToast());
        assertTrue(range.isShowing());

        // To tomorrow too (both at the clock's time): no event lies wholly in it
        range.findViewById(R.id.idDateTo).performClick();
        picker = ContentFlow.dialog(DatePickerDialog.class);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContentFlow.idle();
        // From and To are now the same instant, so the window has zero length. No row passes the
        // containment check and the provider returns an empty cursor.
        range.findViewById(R.id.btnPrint).performClick();
        ContentFlow.waitFor("the notice", () -> activity.getString(R.string.msg_hint_no_event_in_range)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The refusal hands nothing to the preview, so the dispatch type is still null.
        assertNull(activity.dispatchIntentType());
    }
}
