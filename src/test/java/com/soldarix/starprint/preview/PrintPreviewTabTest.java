package com.soldarix.starprint.preview;

import static com.soldarix.starprint.preview.PrintingFixture.file;
import static com.soldarix.starprint.AppHost.newProcess;
import static com.soldarix.starprint.preview.PrintingFixture.pickDocument;
import static com.soldarix.starprint.preview.PrintingFixture.savePrinter;
import static com.soldarix.starprint.preview.PrintingFixture.showTab;
import static com.soldarix.starprint.preview.PrintingFixture.waitFor;
import static com.soldarix.starprint.preview.PrintingFixture.waitForPrinter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.Spinner;
import android.widget.TextView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.printer.PrinterSelectDialog;
import com.soldarix.starprint.tab.TabType;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 6: the print preview tab shows the chosen content and printer with the print options and
 * asks the print engine for the pages. Until the engine's filters land it answers that it cannot
 * render them (see /work/notes/preview.md).
 */
@RunWith(RobolectricTestRunner.class)
public class PrintPreviewTabTest {
    private PrintingFixture.PrinterPort printer;
    private Context context;
    private File document;

    @Before
    public void start() throws Exception {
        newProcess();
        context = RuntimeEnvironment.getApplication();
        printer = new PrintingFixture.PrinterPort();
        document = file(context, "report.pdf", "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
    }

    @After
    public void stop() throws Exception {
        printer.close();
        // later tests (any helper's) start without this test's printers and jobs
        newProcess();
    }

    private MainActivity startApp() throws Exception {
        AppHost.connectEmptyKey();
        return AppHost.startMain().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void previewShowsContentPrinterAndOptionsAndAsksTheEngineForPages() throws Exception {
        savePrinter(context, "Office printer", printer.port());
        final MainActivity activity = startApp();
        waitForPrinter(activity);
        final PrintingManager manager = PrintingManager.getInstance(activity);
        waitFor("the printer answering", () -> manager.getSelectedPrinterDevice().isActive());

        pickDocument(activity, document);
        assertEquals("Content: report.pdf", text(activity, R.id.file_name_txt));
        waitFor("the printer label", () -> "Printer: Office printer".equals(text(activity, R.id.printer_txt)));
        // documents print page ranges; the picture size is for photos
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_container_page_range).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.preview_container_picture_size).getVisibility());
        Spinner margins = (Spinner) activity.findViewById(R.id.margin_spinner);
        assertEquals(4, margins.getCount());
        assertEquals("1", text(activity, R.id.num_editor_value));

        // the preview starts by itself: a wait dialog, then the engine's answer
        final Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        waitFor("the engine's answer", () -> ShadowToast.getTextOfLatestToast() != null && !wait.isShowing());
        // re-check when the engine lands: until its filters land it renders no page
        assertEquals(activity.getString(R.string.msg_err_print_preview_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Gallery) activity.findViewById(R.id.page_preview_gallery)).getCount());
        // re-check when the engine lands: the printer has no driver options yet (the engine
        // finds no driver for it)
        assertFalse(activity.findViewById(R.id.page_size_spinner).isEnabled());
    }

    @Test
    public void previewAndPrintNeedContentAndValidPageRanges() throws Exception {
        savePrinter(context, "Office printer", printer.port());
        final MainActivity activity = startApp();
        waitForPrinter(activity);

        // no content yet: the tab asks for it, Print refuses, the label leads to the content tab
        showTab(activity, TabType.TAB_PRINT_PREVIEW);
        assertEquals("Content: tap to select content", text(activity, R.id.file_name_txt));
        activity.findViewById(R.id.print_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.msg_err_no_printer_or_content), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.file_name_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TabType.TAB_SELECT_CONTENT, activity.verifyLicense());

        pickDocument(activity, document);
        final Dialog firstPreview = ShadowDialog.getLatestDialog();
        waitFor("the first preview", () -> !firstPreview.isShowing());
        ShadowToast.reset();

        // a page range the engine would not take is refused before anything is asked of it
        activity.findViewById(R.id.page_range_pages_radio).performClick();
        ((EditText) activity.findViewById(R.id.page_range_value)).setText("5,2");
        activity.findViewById(R.id.preview_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.msg_err_page_ranges_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == firstPreview);
    }

    @Test
    public void withoutPrinterTheTabAsksForOneAndPrintRefuses() throws Exception {
        final MainActivity activity = startApp();
        PrintingManager manager = PrintingManager.getInstance(activity);
        waitFor("the engine", manager::isConnectedPrintingService);

        pickDocument(activity, document);
        assertEquals("Printer: tap to select a printer", text(activity, R.id.printer_txt));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrinterSelectDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.print_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.msg_err_no_printer_or_content), ShadowToast.getTextOfLatestToast());
        assertNull(manager.getSelectedPrinterDevice());
    }
}
