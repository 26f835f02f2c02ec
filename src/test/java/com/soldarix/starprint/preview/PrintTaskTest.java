package com.soldarix.starprint.preview;

import static com.soldarix.starprint.preview.PrintingFixture.pickDocument;
import static com.soldarix.starprint.preview.PrintingFixture.savePrinter;
import static com.soldarix.starprint.preview.PrintingFixture.savePrinterAddedByHand;
import static com.soldarix.starprint.preview.PrintingFixture.twoPagePdf;
import static com.soldarix.starprint.preview.PrintingFixture.waitFor;
import static com.soldarix.starprint.preview.PrintingFixture.waitForPrinter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.database.RecentPrintersDB;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintSettings;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ProgressDialog2;
import com.soldarix.starprint.tab.TabType;
import com.soldarix.starprint.view.ToggleImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Print on the preview tab (preview/PrintTask). The job meets the print engine's per-job
 * trial check, which refuses it here ("not licensed") and stays in force, so what follows an
 * accepted job (the history record, the count, the move to the history tab) is not reached;
 * HistoryTabTest begins behind the check (a job handed to the engine's queue after it) and
 * follows the job to the printer and the history.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintTaskTest extends PrintingFixture {
    private File document;

    @Before
    public void start() throws Exception {
        document = twoPagePdf(context, "report.pdf");
    }

    private MainActivity openPreview() throws Exception {
        AppHost.connectEmptyKey();
        MainActivity activity = AppHost.startMain().get();
        waitForPrinter(activity);
        pickDocument(activity, document);
        final Dialog preview = ShadowDialog.getLatestDialog();
        waitFor("the preview", () -> !preview.isShowing());
        return activity;
    }

    @Test
    public void printSavesTheOptionsAndTheEngineRefusesTheUnlicensedJob() throws Exception {
        OnlineDriver saved = savePrinter(context, "Office printer", printer.port());
        MainActivity activity = openPreview();
        final OnlineDriver selected = PrintingManager.getInstance(activity).getSelectedPrinterDevice();
        waitFor("the printer answering", selected::isActive);

        ((Spinner) activity.findViewById(R.id.margin_spinner)).setSelection(2);
        activity.findViewById(R.id.num_editor_btn_up).performClick();
        ToggleImageView orientation = (ToggleImageView) activity.findViewById(R.id.orientation_image);
        orientation.performClick();
        assertFalse(orientation.isOn());
        activity.findViewById(R.id.page_range_pages_radio).performClick();
        ((EditText) activity.findViewById(R.id.page_range_value)).setText("1-2");
        ShadowToast.reset();

        activity.findViewById(R.id.print_btn).performClick();
        final Dialog processing = ShadowDialog.getLatestDialog();
        assertTrue(processing instanceof ProgressDialog2);
        waitFor("the result", () -> ShadowToast.getTextOfLatestToast() != null);
        // the engine's per-job trial check refuses the job ("not licensed"; it stays in force):
        // no job id, so no history record, no move; nothing reaches the printer
        assertEquals(activity.getString(R.string.msg_err_print_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(processing.isShowing());
        assertEquals(TabType.TAB_PRINT_PREVIEW, activity.verifyLicense());
        assertEquals(-1, ((Integer) SharedPrefs.getDefault(context, "pJC", -1)).intValue());
        assertTrue(printer.jobs().isEmpty());

        // the options chosen are kept for the printer, for the next print
        PrintSettings recent = new RecentPrintersDB(context).getPrinter(saved.getSessionId()).getPrintOptions();
        assertEquals("0.5 inch", recent.getMarginKey());
        assertEquals(4, recent.getOrientation());
        assertEquals("2", ((TextView) activity.findViewById(R.id.num_editor_value)).getText().toString());
    }

    @Test
    public void withoutNetworkThePrinterWithoutDriverAsksForWifiFirst() throws Exception {
        savePrinterAddedByHand(context, "Shop printer", printer.port());
        MainActivity activity = openPreview();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowToast.reset();

        activity.findViewById(R.id.print_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof NoInternetDialog);
        assertEquals(activity.getString(R.string.online_render_no_internet_msg),
                ((TextView) ask.findViewById(R.id.progress_msg)).getText().toString());
        Button ok = (Button) ask.findViewById(R.id.ok);
        assertEquals(activity.getString(R.string.label_enable_internet), ok.getText().toString());
        ok.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        assertNull(ShadowToast.getTextOfLatestToast());

        // back online the print goes ahead, but a printer without a driver job is never found
        // answering (its alive check needs the job), so the job fails at once
        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.findViewById(R.id.print_btn).performClick();
        waitFor("the result", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.msg_err_print_fail), ShadowToast.getTextOfLatestToast());
    }
}
