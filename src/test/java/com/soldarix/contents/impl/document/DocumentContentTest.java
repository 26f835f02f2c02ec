/*
 * Tests the document browser dialog against files that each test writes to external storage, which
 * is emptied before every test. It covers browsing into folders and back through the path bar,
 * filtering by type, searching with an empty query, a match and no match, and the search history
 * offered by the next browser. The search helper types a query, presses search and waits until the
 * search task is done and the progress bar is gone. Listings are awaited through waitFor rather
 * than read at once.
 */
package com.soldarix.contents.impl.document;

import static com.soldarix.contents.impl.ContentFlow.*;
import static com.soldarix.contents.impl.SourceHost.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldarix.contents.model.ContentType2;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.tab.TabType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentContentTest {
    @After
    public void endProcess() {
        AppHost.newProcess();
    }

    @Before
    public void emptyStorage() {
        // Empties the storage root but keeps the root folder (self is false), so each test sees
        // only the files it writes.
        delete(Environment.getExternalStorageDirectory(), false);
    }

    /**
     * Depth first: children are deleted before their folder so that the folder is empty when it
     * goes. listFiles gives null for a plain file, which ends the recursion.
     */
    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child, true);
        if (self)
            file.delete();
    }

    /**
     * Creates the folder and its parents, then writes "content of <name>" as UTF-8. The stream is
     * closed by try-with-resources. The returned file is later compared with the previewed path.
     */
    private static File write(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + name).getBytes("UTF-8"));
        }
        return file;
    }

    /**
     * Documents tile -> cancelled: nothing reaches the preview. Again -> into a folder and its
     * sub-folder -> back up with the path bar -> tap the PDF (an office document beside it is
     * offered, a picture is not) -> the preview tab gets its path.
     */
    @Test
    public void browsedDocumentGoesToPreview() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        File pdf = write(docs, "report.pdf");
        write(docs, "letter.docx");
        write(docs, "photo.jpg");
        write(new File(docs, "Sub"), "old.txt");
        MainActivity activity = startMain();

        tapTile(activity, ContentType2.DOC);
        // Cancels the first browser to check that backing out leaves the selection tab and
        // dispatches nothing.
        latestDialog().cancel();
        idle();
        assertEquals(TabType.TAB_SELECT_CONTENT, currentTab(activity));
        assertNull(activity.dispatchIntentType());

        tapTile(activity, ContentType2.DOC);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof DocumentSearchDialog && dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        waitFor("root listed", () -> hasRow(list, "Docs"));
        clickRow(list, "Docs");
        waitFor("Docs listed", () -> hasRow(list, "Sub"));
        clickRow(list, "Sub");
        waitFor("Sub listed", () -> hasRow(list, "old.txt"));
        ViewGroup pathBar = (ViewGroup) dialog.findViewById(R.id.file_path_layout_container);
        // findText needs an exact text match, unlike hasRow's contains, so this taps the path
        // bar's "Docs" segment itself.
        findText(pathBar, "Docs").performClick();
        waitFor("Docs listed again", () -> hasRow(list, "report.pdf"));
        assertTrue(hasRow(list, "letter.docx"));
        // photo.jpg is filtered out, leaving four rows, the up entry among them.
        assertEquals("up, Sub, letter.docx, report.pdf", 4, list.getAdapter().getCount());
        clickRow(list, "report.pdf");

        assertFalse(dialog.isShowing());
        assertEquals(pdf, previewFile(activity));
    }

    /**
     * Search from the browsed folder: an empty query is refused, a name is found in a sub-sub
     * folder (other types filtered out), a name that matches nothing says so, and the queries are
     * offered again the next time the browser opens.
     */
    @Test
    public void searchFindsNestedDocumentAndKeepsHistory() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The match sits two folders deep. report.jpg also matches by name but is the wrong type,
        // and other.txt matches neither.
        File deep = write(new File(root, "A/B"), "Deep-Report.pdf");
        write(new File(root, "A"), "report.jpg");
        write(root, "other.txt");
        MainActivity activity = startMain();
        tapTile(activity, ContentType2.DOC);
        DocumentSearchDialog dialog = (DocumentSearchDialog) latestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        waitFor("root listed", () -> list.getAdapter().getCount() > 1);

        dialog.findViewById(R.id.btnSearchNormal).performClick();
        AutoCompleteTextView input = (AutoCompleteTextView) dialog.findViewById(R.id.etSearch);
        // A query of spaces only counts as empty and is refused with a toast.
        input.setText("  ");
        dialog.findViewById(R.id.btnSearch).performClick();
        assertEquals(activity.getString(R.string.msg_enter_something_to_search), latestToast());

        // This one runs with a late timer tick, so the count below also shows that the late tick
        // adds no duplicate result.
        search(dialog, "*report*", true);
        assertEquals("found once", 1, list.getAdapter().getCount());
        search(dialog, "nothing-like-this", false);
        assertEquals(0, list.getAdapter().getCount());
        TextView message = (TextView) dialog.findViewById(R.id.message_txt);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.msg_no_items_match_search), message.getText().toString());

        // The lowercase query still finds the name with a capital letter.
        search(dialog, "report", false);
        clickRow(list, "Deep-Report.pdf");
        assertEquals(deep, previewFile(activity));

        // the next browser starts in the chosen file's folder and offers the queries again
        tapTile(activity, ContentType2.DOC);
        DocumentSearchDialog again = (DocumentSearchDialog) latestDialog();
        // A new dialog instance, so the history shown below has outlived the old dialog.
        assertNotSame(dialog, again);
        ListView againList = (ListView) again.findViewById(R.id.listview);
        waitFor("B listed", () -> hasRow(againList, "Deep-Report.pdf"));
        ListAdapter history = ((AutoCompleteTextView) again.findViewById(R.id.etSearch)).getAdapter();
        Set<String> queries = new HashSet<String>();
        for (int i = 0; i < history.getCount(); i++)
            queries.add((String) history.getItem(i));
        // A set is used, so only membership is checked and not order. The blank query is not kept.
        assertEquals(new HashSet<String>(Arrays.asList("*report*", "nothing-like-this", "report")), queries);
    }

    /**
     * busyMainThread: the main thread takes its messages only after the search's progress timer
     * has ticked again (as when it is busy), so the tick is handled after the search's end.
     */
    private static void search(DocumentSearchDialog dialog, String query, boolean busyMainThread) throws InterruptedException {
        ((AutoCompleteTextView) dialog.findViewById(R.id.etSearch)).setText(query);
        dialog.findViewById(R.id.btnSearch).performClick();
        // Sleeps longer than one update interval, so a timer tick is already queued for the main
        // thread when the search ends.
        if (busyMainThread)
            Thread.sleep(DocumentSearchDialog.UPDATE_INTERVAL_MS + 100);
        // Waits for both the finished task and the hidden bar, so a late tick that showed the bar
        // again would hold the wait until it failed.
        waitFor("search of " + query, () -> dialog.searchTask.isFinished()
                && dialog.findViewById(R.id.progressBarSearch).getVisibility() == View.GONE);
    }
}
