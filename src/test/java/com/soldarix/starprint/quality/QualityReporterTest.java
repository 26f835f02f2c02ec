/*
 * Drives the printer quality survey and the rating prompt through the main screen, with the app's
 * shared preferences set by hand so that each offer is due or not due. Each test gets a fresh
 * loopback printer and ends by closing it and calling end(). The survey tests save a printer, move
 * the first-launch time back, connect and start the main screen, then click through the dialogs
 * that come up. assertNoSurveyOnStart restarts the main screen and looks only at the dialogs shown
 * after that restart, so dialogs from earlier in the same test never count.
 */
package com.soldarix.starprint.quality;

import static com.soldarix.starprint.dialog.AppSession.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ReportPrinterDbDialog;
import com.soldarix.starprint.dialog.ThreeButtonDialog;
import com.soldarix.starprint.share.rating.RatingKeys;

import hosts.ReportHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The printer quality survey offered when the app connects to the printing service, and
 * the rating prompt when the user leaves the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QualityReporterTest {
    /**
     * One day in milliseconds (24 * 3600 * 1000 = 86,400,000); 16 * DAY puts the first launch
     * 1,382,400,000 ms back, which the survey tests use to make the survey due.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * A new host for each test; its uri() is the address saved for the surveyed printer.
     */
    private LoopbackPrinter host;

    @Before
    public void printer() throws Exception {
        host = new LoopbackPrinter();
    }

    /**
     * Closes the printer host first, then calls end(), so the next test starts from its own setup.
     */
    @After
    public void closeHost() throws Exception {
        host.close();
        end();
    }

    @Test
    public void surveyRatesPrinters() throws Exception {
        ReportHost reports = new ReportHost(new File(app().getCacheDir(), "reports"), 0);
        // Points the report address at the local report server, so the driver log uploaded later
        // arrives where the test can read it back.
        setting("starprint.report.url", reports.url());
        savePrinter("Office", "HP", MODEL, host.uri(), true);
        // Sixteen days since the first launch makes the survey due, so the next start offers it.
        SharedPrefs.putDefault(app(), RatingKeys.FIRST_LAUNCH_TIME, System.currentTimeMillis() - 16 * DAY);
        connect();
        startMain();

        // The survey's confirm dialog must be the latest one shown right after startMain; the cast
        // fails the test if some other dialog came up last.
        ReportPrinterDbDialog confirm = (ReportPrinterDbDialog) latestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_report_prt_db_ok).performClick();
        // the first OK explains the report; the second one starts it
        assertEquals(AppUtils.getStringWithAppName(app(), R.string.report_prt_db_caption_msg_detail),
                ((TextView) confirm.findViewById(R.id.report_prt_db_caption_msg)).getText().toString());
        // The same OK button is read again after the first click, because its label changes to the
        // report label.
        Button ok = (Button) confirm.findViewById(R.id.btn_report_prt_db_ok);
        assertEquals(string(R.string.report_prt_db_btn_label_report), ok.getText().toString());
        ok.performClick();
        // Runs the main looper so the quality dialog can replace the confirm dialog before the
        // checks below.
        idle();

        QualityDialog quality = (QualityDialog) latestDialog();
        assertTrue(quality.isShowing());
        assertFalse(confirm.isShowing());
        ListView list = (ListView) quality.findViewById(R.id.printer_quality_list);
        // Exactly one row, because only one printer was saved.
        assertEquals(1, list.getChildCount());
        assertEquals("Office", ((TextView) list.getChildAt(0).findViewById(R.id.printer_quality_item_prt_name))
                .getText().toString());

        // rate the printer "fine" in the rating popup
        ImageView rating = (ImageView) list.getChildAt(0).findViewById(R.id.printer_quality_rating_group_value);
        // Opens the rating popup. Its entries are matched by their title text rather than by
        // position, so reordering them does not break the test.
        rating.performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ViewGroup entries = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
        for (int i = 0; i < entries.getChildCount(); i++)
            if (string(R.string.label_eval_fine).equals(((TextView) entries.getChildAt(i).findViewById(R.id.title)).getText().toString()))
                entries.getChildAt(i).performClick();
        idle();
        assertFalse(popup.isShowing());
        // Choosing "fine" stores quality 2 on the adapter's first item.
        assertEquals(2, quality.adapter.getItem(0).quality);
        // Fetched again from the list after the change, so the drawable check sees the row as it
        // is now shown.
        rating = (ImageView) list.getChildAt(0).findViewById(R.id.printer_quality_rating_group_value);
        assertEquals(R.drawable.ic_rate_printer_fine, shadowOf(rating.getDrawable()).getCreatedFromResId());

        // reported: the engine notes the rating against the printer's driver, and the survey is
        // not offered again
        quality.findViewById(R.id.btn_printer_quality_report).performClick();
        // After the report click, the dialog closes, PROMO_DISMISSED is stored as true, and a
        // restart offers no survey.
        idle();
        assertFalse(quality.isShowing());
        assertEquals(Boolean.TRUE, SharedPrefs.getDefault(app(), RatingKeys.PROMO_DISMISSED, false));
        assertNoSurveyOnStart();

        // the engine sends its driver log to the report server once the device is on a network
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Announces a connected Wi-Fi network to the app; the test then waits for a file to reach
        // the report server.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        try {
            // Polls until a report arrives. The finally block stops the report server even if the
            // wait times out or a check fails.
            waitFor("driver report", () -> !reports.reports().isEmpty());
            String report = new String(Files.readAllBytes(reports.reports().get(0).toPath()), StandardCharsets.UTF_8);
            assertTrue(reports.reports().get(0).getName().startsWith("reportDriver2"));
            // The whole report is passed as the assertion message, so a failure shows what
            // actually arrived.
            assertTrue(report, report.contains(MODEL + ";cups:1:0;nf"));
        } finally {
            reports.stop();
        }
    }

    @Test
    public void surveyOfferedOnlyWhenDue() throws Exception {
        // first start: the clock starts, nothing is offered
        savePrinter("Office", "HP", MODEL, host.uri(), true);
        connect();
        // The first start has no stored first-launch time: nothing is offered, and a non-zero time
        // gets stored.
        assertNoSurveyOnStart();
        assertNotEquals(0L, SharedPrefs.getDefault(app(), RatingKeys.FIRST_LAUNCH_TIME, 0L));

        // due: "later" waits two more days, "never" stops it
        SharedPrefs.putDefault(app(), RatingKeys.FIRST_LAUNCH_TIME, System.currentTimeMillis() - 16 * DAY);
        startMain();
        ReportPrinterDbDialog confirm = (ReportPrinterDbDialog) latestDialog();
        confirm.findViewById(R.id.btn_report_prt_db_later).performClick();
        idle();
        assertFalse(confirm.isShowing());
        // This only proves the stored date is no more than a minute in the past; a future date
        // passes as well. The restart then offers nothing.
        long later = (Long) SharedPrefs.getDefault(app(), RatingKeys.PROMO_NEXT_DATE, 0L);
        assertTrue(System.currentTimeMillis() - later < 60000);
        assertNoSurveyOnStart();

        // Moving the next-offer date three days back makes the survey due again, so the confirm
        // dialog returns and "never" can be tested.
        SharedPrefs.putDefault(app(), RatingKeys.PROMO_NEXT_DATE, System.currentTimeMillis() - 3 * DAY);
        startMain();
        confirm = (ReportPrinterDbDialog) latestDialog();
        confirm.findViewById(R.id.btn_report_prt_db_never).performClick();
        idle();
        // "Never" stores PROMO_NEVER as true, and a later start offers nothing.
        assertEquals(Boolean.TRUE, SharedPrefs.getDefault(app(), RatingKeys.PROMO_NEVER, false));
        assertNoSurveyOnStart();
    }

    @Test
    public void noSurveyWithoutPrinters() throws Exception {
        // With the first launch sixteen days back but no saved printer, nothing is offered;
        // assertNoSurveyOnStart starts the main screen itself.
        SharedPrefs.putDefault(app(), RatingKeys.FIRST_LAUNCH_TIME, System.currentTimeMillis() - 16 * DAY);
        connect();
        assertNoSurveyOnStart();
    }

    @Test
    public void ratingPromptOnLeaving() throws Exception {
        // asked before and postponed three days ago: leaving the main screen asks again
        SharedPrefs.putDefault(app(), RatingKeys.FIRST_LAUNCH_TIME, System.currentTimeMillis() - 30 * DAY);
        // With the rate date three days back, the prompt is due when the user leaves.
        SharedPrefs.putDefault(app(), RatingKeys.RATE_NEXT_DATE, System.currentTimeMillis() - 3 * DAY);
        connect();
        MainActivity main = startMain();
        main.onBackPressed(); // the first press only warns
        main.onBackPressed();
        idle();
        ThreeButtonDialog prompt = (ThreeButtonDialog) latestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(AppUtils.getStringWithAppName(app(), R.string.rating_confirm_dialog_caption_msg),
                ((TextView) prompt.findViewById(R.id.txv_caption)).getText().toString());
        // While the prompt is open, the main screen is not finishing yet.
        assertFalse(main.isFinishing());

        // likes it, agrees to rate: the market page opens, the app counts as rated, the screen ends
        prompt.findViewById(R.id.btn_first).performClick();
        idle();
        assertEquals(string(R.string.rating_dialog_caption_msg),
                ((TextView) prompt.findViewById(R.id.txv_caption)).getText().toString());
        prompt.findViewById(R.id.btn_first).performClick();
        idle();
        // The market intent must carry the app's package name. After it starts, RATED is stored
        // and the main screen finishes.
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().contains(app().getPackageName()));
        assertEquals(Boolean.TRUE, SharedPrefs.getDefault(app(), RatingKeys.RATED, false));
        assertTrue(main.isFinishing());
    }

    /** Starts the main screen again and checks that no survey question comes up. */
    private static void assertNoSurveyOnStart() throws Exception {
        // Counts the dialogs shown so far. Only the dialogs after that count, from this restart,
        // are checked, because the shadow list holds every dialog shown during the test.
        int before = ShadowDialog.getShownDialogs().size();
        startMain();
        idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size()))
            assertFalse(dialog instanceof ReportPrinterDbDialog);
    }
}
