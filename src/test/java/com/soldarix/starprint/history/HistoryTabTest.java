package com.soldarix.starprint.history;

import static com.soldarix.starprint.preview.PrintingFixture.printPastTheTrialCheck;
import static com.soldarix.starprint.preview.PrintingFixture.savePrinter;
import static com.soldarix.starprint.preview.PrintingFixture.showTab;
import static com.soldarix.starprint.preview.PrintingFixture.twoPagePdf;
import static com.soldarix.starprint.preview.PrintingFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.preview.PrintingFixture;
import com.soldarix.starprint.tab.TabType;

import hosts.ReportHost;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The history tab lists the print engine's jobs with their state, offers Cancel / Remove
 * on a long press, and lets a completed job be rated (a bad rating opens the feedback mail); the
 * ratings are uploaded through the engine when the app is left. The jobs begin behind the
 * engine's per-job trial check, which refuses the app's ordinary jobs here: an ordinary job handed
 * to the engine's queue after the check, and the built-in test page, which the engine prints
 * without it.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest extends PrintingFixture {
    private ReportHost reports;
    private String reportUrl;
    private OnlineDriver selected;

    @Before
    public void start() throws Exception {
        reports = new ReportHost(new File(context.getCacheDir(), "reports"), 0);
        reportUrl = System.getProperty("starprint.report.url");
        System.setProperty("starprint.report.url", reports.url());
        savePrinter(context, "Office printer", printer.port());
        // the printer keeps each job's connection open (still printing) until it is let go
        printer.hold(true);
        AppHost.connectEmptyKey();
        selected = PrintingManager.getInstance(context).getSelectedPrinterDevice();
    }

    @After
    public void stop() throws Exception {
        System.setProperty("starprint.report.url", reportUrl);
        reports.stop();
    }

    private static PrintHistoryGroupView firstRow(MainActivity activity) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list_job_history);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        View row = list.getChildAt(0);
        return row instanceof PrintHistoryGroupView ? (PrintHistoryGroupView) row : null;
    }

    private static boolean shows(MainActivity activity, int status) {
        PrintHistoryGroupView row = firstRow(activity);
        return row != null && activity.getString(status).equals(
                ((TextView) row.findViewById(R.id.job_status)).getText().toString());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void printedJobCompletesIsRatedAndTheRatingUploaded() throws Exception {
        File document = twoPagePdf(context, "report.pdf");
        printPastTheTrialCheck(context, selected, document);
        printer.awaitJobs(1, 30000);
        final MainActivity activity = AppHost.startMain().get();
        showTab(activity, TabType.TAB_HISTORY);
        waitFor("the printing job", () -> shows(activity, R.string.label_job_processing));

        // the printer finishes: the engine reports the end and the row follows
        printer.hold(false);
        waitFor("the job's end", () -> shows(activity, R.string.label_job_completed));
        // the printer got the document in the driver's language: PCL, two A4 pages
        String printed = new String(Files.readAllBytes(printer.jobs().get(0).toPath()), "ISO-8859-1");
        assertTrue(printed.startsWith("\033E"));
        assertEquals(2, printed.split("\033&l26A", -1).length - 1);

        // a completed job can be rated: the star opens the rating popup
        PrintHistoryGroupView row = firstRow(activity);
        ImageView star = (ImageView) row.findViewById(R.id.star_group_value);
        assertEquals(View.VISIBLE, star.getVisibility());
        star.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup ratings = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
        assertEquals(4, ratings.getChildCount());
        View bad = ratings.getChildAt(0);
        assertEquals(activity.getString(R.string.label_eval_bad), text(bad, R.id.title));
        bad.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());

        // "bad" opens the feedback mail with the printed file attached, and the row offers feedback
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(document), files.get(0));
        row = firstRow(activity);
        assertEquals(View.VISIBLE, row.findViewById(R.id.feedback).getVisibility());
        assertEquals(R.drawable.ic_rate_printer_bad,
                shadowOf(((ImageView) row.findViewById(R.id.star_group_value)).getDrawable()).getCreatedFromResId());

        // leaving the app hands the rating to the engine, which reports it to the report server
        // once the device is on a network
        activity.onBackPressed(); // the first press only warns
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        waitFor("the driver report", () -> {
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
            return !reports.reports().isEmpty();
        });
        String report = new String(Files.readAllBytes(reports.reports().get(0).toPath()), "UTF-8");
        assertTrue(report, report.contains("HP LaserJet 4;") && report.contains(";nb"));
    }

    @Test
    public void runningJobIsCancelledAndThenRemoved() throws Exception {
        // behind the trial check: the engine's built-in test page
        long jobId = selected.getDriverInfo().getJobCount();
        assertTrue(jobId > 0);
        printer.awaitJobs(1, 30000);
        final MainActivity activity = AppHost.startMain().get();
        showTab(activity, TabType.TAB_HISTORY);
        waitFor("the printing job", () -> shows(activity, R.string.label_job_processing));
        // only completed jobs can be rated
        assertEquals(View.GONE, firstRow(activity).findViewById(R.id.star_group_value).getVisibility());

        // long press on a running job: it can be cancelled but not yet removed
        ListView items = longPressFirstRow(activity);
        assertTrue(item(items, 0).isEnabled());
        assertFalse(item(items, 1).isEnabled());
        items.performItemClick(items.getChildAt(0), 0, 0);
        waitFor("the cancel", () -> shows(activity, R.string.label_job_canceled));
        assertEquals(activity.getString(R.string.msg_cancel_job_ok), ShadowToast.getTextOfLatestToast());

        // an ended job can be removed but no longer cancelled
        items = longPressFirstRow(activity);
        assertFalse(item(items, 0).isEnabled());
        assertTrue(item(items, 1).isEnabled());
        items.performItemClick(items.getChildAt(1), 1, 1);
        waitFor("the removal", () -> activity.getString(R.string.msg_remove_job_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(firstRow(activity) == null);
        assertEquals(activity.getString(R.string.msg_no_print_job),
                ((TextView) ((ExpandableListView) activity.findViewById(R.id.list_job_history)).getChildAt(0)).getText().toString());
        assertTrue(PrintingManager.getInstance(context).getJobHistory() == null
                || PrintingManager.getInstance(context).getJobHistory().isEmpty());
    }

    /** Two screens, one closed: its history tab is let go, and a removed printer reaches only the other's. */
    @Test
    public void aClosedScreensTabNoLongerHearsOfPrinters() throws Exception {
        ActivityController<MainActivity> screen = AppHost.startMain();
        HistoryTab closed = historyTab(screen.get());
        HistoryTab live = historyTab(AppHost.startMain().get());
        screen.pause().stop().destroy();
        closed.needsRefresh = live.needsRefresh = false;
        assertTrue(PrintingManager.getInstance(context).removePrinter(selected));
        assertTrue(live.needsRefresh);
        assertFalse(closed.needsRefresh);
    }

    private static HistoryTab historyTab(MainActivity activity) throws InterruptedException {
        showTab(activity, TabType.TAB_HISTORY);
        View view = activity.findViewById(R.id.list_job_history);
        while (!(view instanceof HistoryTab))
            view = (View) view.getParent();
        return (HistoryTab) view;
    }

    private static ListView longPressFirstRow(MainActivity activity) {
        assertTrue(firstRow(activity).performLongClick());
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static MenuItem item(ListView items, int position) {
        return (MenuItem) items.getAdapter().getItem(position);
    }
}
