package com.soldarix.starprint.preview;

import static com.soldarix.starprint.preview.PrintingFixture.pickDocument;
import static com.soldarix.starprint.preview.PrintingFixture.savePrinter;
import static com.soldarix.starprint.preview.PrintingFixture.showTab;
import static com.soldarix.starprint.preview.PrintingFixture.twoPagePdf;
import static com.soldarix.starprint.preview.PrintingFixture.waitFor;
import static com.soldarix.starprint.preview.PrintingFixture.waitForPrinter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.Spinner;
import android.widget.TextView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.lib.view.gesture_imageview.GestureImageView;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.printer.PrinterSelectDialog;
import com.soldarix.starprint.tab.TabType;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vn.soldarix.apf.printoption.Choice;

/**
 * The print preview tab shows the chosen content and printer with the driver's print
 * options, and the pages the print engine renders from the content (Ghostscript behind the
 * engine's filter stand-in); a tapped page opens full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintPreviewTabTest extends PrintingFixture {
    private File document;

    @Before
    public void start() throws Exception {
        document = twoPagePdf(context, "report.pdf");
    }

    private MainActivity startApp() throws Exception {
        AppHost.connectEmptyKey();
        return AppHost.startMain().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewShowsThePagesTheEngineRendersAndTheViewerFlicksThroughThem() throws Exception {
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
        assertEquals(4, ((Spinner) activity.findViewById(R.id.margin_spinner)).getCount());
        assertEquals("1", text(activity, R.id.num_editor_value));
        // the option lists come from the printer's driver (the catalogue's HP LaserJet PPD)
        Spinner sizes = (Spinner) activity.findViewById(R.id.page_size_spinner);
        assertTrue(sizes.isEnabled());
        assertEquals("A4", ((Choice) sizes.getSelectedItem()).getValue());
        assertEquals(4, sizes.getCount());
        assertEquals(4, ((Spinner) activity.findViewById(R.id.paper_source_spinner)).getCount());
        assertEquals(3, ((Spinner) activity.findViewById(R.id.duplex_spinner)).getCount());

        // the preview starts by itself: a wait dialog, then the pages the engine rendered
        final Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        final Gallery gallery = (Gallery) activity.findViewById(R.id.page_preview_gallery);
        waitFor("both pages", () -> !wait.isShowing() && gallery.getCount() == 2
                && ((PreviewPage) gallery.getItemAtPosition(1)).bitmap != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        // drawn from the document: page 1 is black on its left half, page 2 nearly white
        Bitmap first = ((PreviewPage) gallery.getItemAtPosition(0)).bitmap;
        Bitmap second = ((PreviewPage) gallery.getItemAtPosition(1)).bitmap;
        assertTrue(dark(first, first.getWidth() / 4) && !dark(first, first.getWidth() * 3 / 4));
        assertFalse(dark(second, second.getWidth() / 4));
        // the content is not unlocked: the QR watermark's mark in the bottom margin the document leaves white
        assertTrue((second.getPixel(second.getWidth() * 6 / 100, second.getHeight() * 97 / 100) & 0xff) < 64);

        // a tap opens the page full screen; a flick shows the next one
        gallery.performItemClick(gallery.getChildAt(0), 0, 0);
        final PicturePreviewDialog viewer = (PicturePreviewDialog) ShadowDialog.getLatestDialog();
        final GestureImageView image = (GestureImageView) viewer.findViewById(R.id.imageview);
        waitFor("the first page", () -> image.getDrawable() != null);
        assertEquals("Page 1/2", ((TextView) viewer.findViewById(R.id.page_number)).getText().toString());
        // the content is not unlocked: its pages carry the watermark, which the viewer offers to remove
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.btn_remove_watermark).getVisibility());
        flickLeft(image);
        assertEquals("Page 2/2", ((TextView) viewer.findViewById(R.id.page_number)).getText().toString());
        waitFor("the second page", () -> image.getDrawable() != null);
        assertEquals(View.GONE, viewer.findViewById(R.id.imgNext).getVisibility());
    }

    /** Whether the middle row of the page is dark at x. */
    private static boolean dark(Bitmap page, int x) {
        return (page.getPixel(x, page.getHeight() / 2) & 0xff) < 64;
    }

    /** A finger swiping quickly from right to left across the image. */
    private static void flickLeft(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 450, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 150, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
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
