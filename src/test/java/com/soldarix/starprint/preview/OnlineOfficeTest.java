/*
 * Checks that an office document picked for printing is uploaded to the conversion server named by
 * the starprint.office.url property, that the PDF it returns is previewed and reused, and that no
 * server, no network or an oversized drawing stop the conversion with no upload. Before each test
 * a new OfficeConverterHost starts and a printer is saved. After each test the property is cleared
 * and the host stopped. The upload count of the host is the main evidence of whether a conversion
 * was tried.
 */
package com.soldarix.starprint.preview;

import static com.soldarix.starprint.preview.PrintingFixture.file;
import static com.soldarix.starprint.preview.PrintingFixture.pickDocument;
import static com.soldarix.starprint.preview.PrintingFixture.savePrinter;
import static com.soldarix.starprint.preview.PrintingFixture.waitFor;
import static com.soldarix.starprint.preview.PrintingFixture.waitForPrinter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Gallery;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.StorageUtils;

import hosts.OfficeConverterHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An office document picked for printing is converted online (OnlineOfficeViewer ->
 * DocumentConverter -> the stand-in conversion server) before the preview renders it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineOfficeTest extends PrintingFixture {
    /**
     * Replaced before each test, so upload counts start afresh for every test.
     */
    private OfficeConverterHost converter;

    @Before
    public void start() throws Exception {
        converter = new OfficeConverterHost(0);
        savePrinter(context, "Office printer", printer.port());
    }

    @After
    public void stop() throws Exception {
        // Clearing matters because the failure test relies on no server being set when it first
        // picks a document.
        System.clearProperty("starprint.office.url");
        converter.stop();
    }

    /**
     * Builds a zip with one entry, word/document.xml, holding the text in a single paragraph;
     * closing the ZipOutputStream in the try block finishes the archive before its bytes are
     * taken.
     */
    private static byte[] docx(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"w\"><w:body><w:p><w:r><w:t>" + text
                    + "</w:t></w:r></w:p></w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * Waits for the printer so that picking a document can go straight on to a preview.
     */
    private MainActivity startApp() throws Exception {
        AppHost.connectEmptyKey();
        MainActivity activity = AppHost.startMain().get();
        waitForPrinter(activity);
        return activity;
    }

    @Test
    public void documentIsConvertedOnlineAndItsPdfPreviewed() throws Exception {
        // Set before the app starts, so the first pick already has a server.
        System.setProperty("starprint.office.url", converter.baseUrl());
        File document = file(context, "minutes.docx", docx("Minutes of the March meeting"));
        MainActivity activity = startApp();

        pickDocument(activity, document);
        // the preview starts by itself; the document goes to the converter first
        final File pdf = new File(StorageUtils.getTempSubDir(context, "doc"), "minutes.pdf");
        // Both conditions are needed: the file can exist before the wait dialog closes.
        waitFor("the converted PDF", () -> pdf.isFile() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, converter.uploads());
        PdfReader reader = new PdfReader(pdf.getPath());
        // Finding the document's text on page 1 shows the PDF was made from this document and not
        // from other content.
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Minutes of the March meeting"));
        reader.close();
        // the converted PDF goes on to the engine, which renders its page
        final Gallery pages = (Gallery) activity.findViewById(R.id.page_preview_gallery);
        waitFor("the page", () -> pages.getCount() == 1);

        // a second preview of the same document uses the converted copy
        activity.findViewById(R.id.preview_btn).performClick();
        // Taken right after the click so the wait follows this preview's dialog and not the first
        // one's.
        final Dialog second = ShadowDialog.getLatestDialog();
        waitFor("the second preview", () -> !second.isShowing() && pages.getCount() == 1);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Still one upload: the second preview used the converted copy without sending the
        // document again.
        assertEquals(1, converter.uploads());
    }

    @Test
    public void conversionFailuresAndLimits() throws Exception {
        File document = file(context, "minutes.docx", docx("Minutes"));
        MainActivity activity = startApp();

        // no conversion server set: the document cannot be converted and nothing is previewed
        pickDocument(activity, document);
        // With no property set, the failure toast is the only result, and nothing reaches the
        // host.
        waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.msg_err_online_office_convert_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, converter.uploads());

        // offline: the app asks to connect first, and converts nothing
        System.setProperty("starprint.office.url", converter.baseUrl());
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline case; a null active network makes
        // the app treat the device as offline.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.preview_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(activity.getString(R.string.online_office_confirm_network_message),
                ((TextView) ask.findViewById(R.id.progress_msg)).getText().toString());
        // Cancelling the connect prompt must not start a conversion.
        ask.findViewById(R.id.cancel).performClick();
        assertEquals(0, converter.uploads());

        // a drawing over its size limit (200 KB) is refused without an upload
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // 210 KB of zero bytes is over the 200 KB limit for drawings, so it is refused before any
        // upload and no plan.pdf is written.
        File drawing = file(context, "plan.odg", new byte[210 * 1024]);
        pickDocument(activity, drawing);
        waitFor("the refusal", () -> activity.getString(R.string.msg_err_online_office_too_large_size)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, converter.uploads());
        assertFalse(new File(StorageUtils.getTempSubDir(context, "doc"), "plan.pdf").exists());
    }
}
