package com.soldarix.starprint.history;

import static com.soldarix.starprint.AppHost.newProcess;
import static com.soldarix.starprint.preview.PrintingFixture.savePrinter;
import static com.soldarix.starprint.preview.PrintingFixture.showTab;
import static com.soldarix.starprint.preview.PrintingFixture.waitFor;
import static com.soldarix.starprint.preview.PrintingFixture.waitForPrinter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.preview.PrintingFixture;
import com.soldarix.starprint.tab.TabType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 8: the history tab lists the print engine's jobs, and a long press offers Cancel / Remove.
 * The job begins behind the engine's per-job trial check, which refuses the app's ordinary jobs
 * here: it is the built-in test page, which the engine prints without that check.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest {
    private PrintingFixture.PrinterPort printer;
    private Context context;

    @Before
    public void start() throws Exception {
        newProcess();
        context = RuntimeEnvironment.getApplication();
        printer = new PrintingFixture.PrinterPort();
        savePrinter(context, "Office printer", printer.port());
    }

    @After
    public void stop() throws Exception {
        printer.close();
        // later tests (any helper's) start without this test's printers and jobs
        newProcess();
    }

    private static ExpandableListView laidOut(MainActivity activity) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list_job_history);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

    @Test
    public void testPageJobIsListedAndRemovedOnLongPress() throws Exception {
        AppHost.connectEmptyKey();
        final MainActivity activity = AppHost.startMain().get();
        waitForPrinter(activity);
        final PrintingManager manager = PrintingManager.getInstance(activity);
        final OnlineDriver selected = manager.getSelectedPrinterDevice();
        waitFor("the printer answering", selected::isActive);
        // behind the trial check: the engine's built-in test page
        assertTrue(selected.getDriverInfo().getJobCount() > 0);
        // re-check when the engine lands: it ends the job as stopped until its driver
        // database lands (then: completed)
        waitFor("the job's end", () -> manager.getJobHistory().get(0).jobInfo.getStatus() == 16);

        showTab(activity, TabType.TAB_HISTORY);
        waitFor("the job row", () -> laidOut(activity).getChildAt(0) instanceof PrintHistoryGroupView);
        PrintHistoryGroupView row = (PrintHistoryGroupView) laidOut(activity).getChildAt(0);
        assertEquals(activity.getString(R.string.label_job_stopped),
                ((TextView) row.findViewById(R.id.job_status)).getText().toString());
        // only completed jobs can be rated
        assertEquals(View.GONE, row.findViewById(R.id.star_group_value).getVisibility());

        // long press: a stopped job can be removed but no longer cancelled
        assertTrue(row.performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        MenuItem cancel = (MenuItem) items.getAdapter().getItem(0);
        MenuItem remove = (MenuItem) items.getAdapter().getItem(1);
        assertEquals(activity.getString(android.R.string.cancel), cancel.getTitle().toString());
        assertFalse(cancel.isEnabled());
        assertEquals(activity.getString(R.string.label_history_menu_remove), remove.getTitle().toString());
        assertTrue(remove.isEnabled());
        items.performItemClick(items.getChildAt(1), 1, 1);
        waitFor("the removal", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.msg_remove_job_ok), ShadowToast.getTextOfLatestToast());
        assertFalse(laidOut(activity).getChildAt(0) instanceof PrintHistoryGroupView);
        assertEquals(activity.getString(R.string.msg_no_print_job),
                ((TextView) laidOut(activity).getChildAt(0)).getText().toString());
        assertTrue(manager.getJobHistory() == null || manager.getJobHistory().isEmpty());
    }
}
