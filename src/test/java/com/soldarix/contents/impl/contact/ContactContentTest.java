/*
 * Tests the contact tile: the picker lists people from a fake provider under
 * "com.android.contacts", the chosen ones are exported to a PDF and previewed, the exporter leaves
 * photos usable, and empty selections, missing storage and an empty address book are refused. The
 * provider answers the contacts table with three people, or with none when the static empty flag
 * is set. It answers phone, email and postal queries with the rows of the ids named in the
 * selection. openPicker sets the flag and registers the provider before tapping the tile, so each
 * picker sees the flag as it was set.
 */
package com.soldarix.contents.impl.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactContentTest {

    /** The contacts provider: three people, phones, a mail address and a postal address. */
    public static class ContactsProvider extends ContentFlow.ReadOnlyProvider {
        /**
         * Static, so it can be set before Robolectric builds the provider. It keeps its value
         * between calls, which is why openPicker sets it every time.
         */
        static boolean empty;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The last path segment picks the table, for example "phones" for a URI ending in
            // data/phones.
            String table = uri.getPathSegments().get(uri.getPathSegments().size() - 1);
            if (table.equals("contacts")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name"});
                if (!empty) {
                    cursor.addRow(new Object[]{"1", "Ana Lima"});
                    cursor.addRow(new Object[]{"2", "Bruno Costa"});
                    cursor.addRow(new Object[]{"3", "Chen Wei"});
                }
                return cursor;
            }
            if (selection == null)
                return null; // photos: none
            // detail rows of the contacts named in "contact_id IN (...)"
            List<String> ids = Arrays.asList(selection.replaceAll(".*\\((.*)\\).*", "$1").split(","));
            // data1 holds the value and data2 a kind code. The codes are only passed through.
            MatrixCursor cursor = new MatrixCursor(new String[]{"contact_id", "data2", "data1"});
            Object[][] rows;
            if (table.equals("phones"))
                rows = new Object[][]{{"1", "2", "555-0101"}, {"2", "2", "555-0202"}, {"3", "3", "555-0303"}};
            else if (table.equals("emails"))
                rows = new Object[][]{{"1", "1", "ana@example.org"}};
            else if (table.equals("postals"))
                rows = new Object[][]{{"3", "2", "1 Harbour Road"}};
            else
                return null;
            // The ids are compared as strings, so rows keep them as strings. With ids 1 and 3, the
            // phones of contacts 1 and 3 come back, and contact 3 gets no email.
            for (Object[] row : rows)
                if (ids.contains(row[0]))
                    cursor.addRow(row);
            return cursor;
        }
    }

    private static Dialog openPicker(MainActivity activity, boolean empty) {
        ContactsProvider.empty = empty;
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        ContentFlow.tapTile(activity, ContentType2.CONTACT);
        Dialog picker = ContentFlow.dialog(ContactPickerDialog.class);
        ListView list = (ListView) picker.findViewById(R.id.contact_listview);
        // Returns only once the list has an adapter, so callers can count its rows right away.
        ContentFlow.waitFor("the contacts", () -> list.getAdapter() != null);
        return picker;
    }

    @Test
    public void pickedContactsGoToPreviewAsPdf() throws Exception {
        MainActivity activity = ContentFlow.startMain();
        // The export needs mounted storage. The refusal test shows that a removed state stops it
        // with a notice.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Dialog picker = openPicker(activity, false);
        ListView list = (ListView) picker.findViewById(R.id.contact_listview);
        assertEquals(3, list.getAdapter().getCount());

        // Picks the first and third rows and leaves out the second, so the PDF can be checked for
        // both inclusion and exclusion.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        picker.findViewById(R.id.ok_button).performClick();
        // The picker closing is the sign that the export has finished and was handed on.
        ContentFlow.waitFor("the PDF", () -> !picker.isShowing());

        File pdf = ContentFlow.previewFile(activity);
        assertTrue(pdf.getName().endsWith(".pdf"));
        String text = new PdfTextExtractor(new PdfReader(pdf.getAbsolutePath())).getTextFromPage(1);
        // The first contact brings its phone and email, the third its postal address, and the
        // second must appear by neither name nor phone.
        assertTrue(text, text.contains("Ana Lima") && text.contains("555-0101") && text.contains("ana@example.org"));
        assertTrue(text, text.contains("Chen Wei") && text.contains("1 Harbour Road"));
        assertFalse(text, text.contains("Bruno") || text.contains("555-0202"));
    }

    /** The PDF takes each photo the list shows; the list must still be able to draw it. */
    @Test
    public void exportLeavesThePhotosToTheList() throws Exception {
        // The contact is built directly with empty detail lists and an 8x8 photo, so neither
        // provider nor dialog is involved.
        MainActivity activity = ContentFlow.startMain();
        ContactInfo ana = new ContactInfo();
        ana.name = "Ana Lima";
        ana.phones = new ArrayList<ContactPhone>();
        ana.emails = new ArrayList<ContactEmail>();
        ana.addresses = new ArrayList<ContactAddress>();
        ana.photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        File pdf = new File(activity.getCacheDir(), "contacts.pdf");
        // exportPdf reports success with true. The file is written to the cache folder.
        assertTrue(new ContactPdfExporter(activity).exportPdf(new ArrayList<ContactInfo>(Arrays.asList(ana)), pdf.getPath()));
        assertFalse(ana.photo.isRecycled());
    }

    @Test
    public void emptySelectionNoStorageAndNoContactsAreRefused() {
        MainActivity activity = ContentFlow.startMain();
        Dialog picker = openPicker(activity, false);
        ListView list = (ListView) picker.findViewById(R.id.contact_listview);
        Button select = (Button) picker.findViewById(R.id.select_button);

        // nothing picked: a notice, the picker stays
        picker.findViewById(R.id.ok_button).performClick();
        assertEquals(activity.getString(R.string.msg_no_contact_selected), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());

        // select all, then deselect all
        select.performClick();
        // The test reads selectedIds directly. Select-all covers all three rows, and the button
        // turns into deselect-all, so a second press clears the selection.
        assertEquals(3, ((ContactPickerDialog) picker).selectedIds.size());
        assertEquals(activity.getString(R.string.label_deselect_all), select.getText().toString());
        select.performClick();
        assertTrue(((ContactPickerDialog) picker).selectedIds.isEmpty());

        // no storage for the PDF: a notice, nothing goes to the preview
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // One contact is picked, so the refusal that follows comes from the storage state and not
        // from an empty selection.
        list.performItemClick(null, 1, 1);
        picker.findViewById(R.id.ok_button).performClick();
        ContentFlow.idle();
        // The notice is two resource strings joined by a single space.
        assertEquals(activity.getString(R.string.common_text_err_create_temp_data_fail) + " "
                + activity.getString(R.string.common_text_sdcard_error), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        assertEquals(null, activity.dispatchIntentType());
        // Closes this picker before a new one is opened with an empty address book.
        picker.findViewById(R.id.cancel_button).performClick();

        // nobody in the address book: nothing to print or select
        Dialog none = openPicker(activity, true);
        assertEquals(0, ((ListView) none.findViewById(R.id.contact_listview)).getAdapter().getCount());
        // With no rows, both OK and select-all are disabled.
        assertFalse(none.findViewById(R.id.ok_button).isEnabled());
        assertFalse(none.findViewById(R.id.select_button).isEnabled());
    }
}
