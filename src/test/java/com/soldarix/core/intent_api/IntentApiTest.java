/*
 * Starts MainActivity as another app would through startActivityForResult, with intents for silent
 * print, print preview, printer selection and sharing, and reads the result code that caller would
 * get. PrintingFixture supplies the context, a local printer and the polling helpers. start()
 * gives the app, a sibling package and a stranger package signatures, so the caller check has
 * something to compare. Tests that start more than one activity call newProcess before each later
 * start, and in these tests the print engine's trial check refuses jobs, so print requests end
 * with STATUS_FAILED.
 */
package com.soldarix.core.intent_api;

import static com.soldarix.starprint.preview.PrintingFixture.file;
import static com.soldarix.starprint.AppHost.newProcess;
import static com.soldarix.starprint.preview.PrintingFixture.savePrinter;
import static com.soldarix.starprint.preview.PrintingFixture.waitFor;
import static com.soldarix.starprint.preview.PrintingFixture.waitForPrinter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.printer.PrinterSelectDialog;
import com.soldarix.starprint.preview.PrintingFixture;
import com.soldarix.starprint.tab.TabType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Other apps print through intents: PRINT (silent), PRINT_PREVIEW, SELECT_PRINTER and
 * SEND / VIEW share-to-print, with the caller checks (IntentHandler.checkClient, ProcessTask's
 * content check) in force.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentApiTest extends PrintingFixture {
    /**
     * Package names only; their signatures are set in start().
     */
    private static final String TRUSTED = "com.example.sibling";
    private static final String STRANGER = "com.example.stranger";
    private static final String PAGE = "http://127.0.0.1:9/page.html";


    /**
     * Runs before each test: the sibling gets the same signature as the app and the stranger a
     * different one.
     */
    @Before
    public void start() throws Exception {
        // the app is signed; a sibling app carries the same certificate, a stranger another one
        PackageManager pm = context.getPackageManager();
        // The app's own PackageInfo is fetched, given a signature and installed again, so the
        // comparison has a signature on the app's side.
        PackageInfo own = pm.getPackageInfo(context.getPackageName(), 0);
        own.signatures = new Signature[] {new Signature("0a0b0c0d")};
        shadowOf(pm).installPackage(own);
        shadowOf(pm).installPackage(caller(TRUSTED, "0a0b0c0d"));
        shadowOf(pm).installPackage(caller(STRANGER, "0e0f"));
    }

    /**
     * A bare PackageInfo with a name and one signature is all the signature comparison looks at
     * here.
     */
    private static PackageInfo caller(String name, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.signatures = new Signature[] {new Signature(signature)};
        return info;
    }

    /** Starts the app as Android does for startActivityForResult(intent) from the caller. */
    private static MainActivity startFor(Intent intent, String callerPackage) throws InterruptedException {
        AppHost.connectEmptyKey();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        // The calling activity is set before setup() runs the lifecycle, so the caller's package
        // is in place by the time the activity handles the intent.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(callerPackage, callerPackage + ".Main"));
        controller.setup();
        return controller.get();
    }

    /**
     * The activity finishes once it has set its result for the caller, so finishing marks the
     * point where the result code can be read.
     */
    private static void waitForFinish(MainActivity activity) throws InterruptedException {
        waitFor("the result for the caller", activity::isFinishing);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void previewIntentShowsThePreviewAndReturnsThePrintResult() throws Exception {
        savePrinter(context, "Office printer", printer.port());
        Intent intent = new Intent(ApiConstants.ACTION_PRINT_PREVIEW).setDataAndType(Uri.parse(PAGE), "text/html");
        final MainActivity activity = startFor(intent, TRUSTED);
        waitForPrinter(activity);
        // Polls until verifyLicense reports the preview tab and the file name field shows the page
        // URL.
        waitFor("the preview tab", () -> activity.verifyLicense() == TabType.TAB_PRINT_PREVIEW
                && text(activity, R.id.file_name_txt).contains(PAGE));
        // the content comes from the caller and cannot be changed here
        assertFalse(activity.findViewById(R.id.file_name_txt).isEnabled());
        // Print is pressed only after the selected printer is active and the preview has ended,
        // which the first toast signals.
        final PrintingManager manager = PrintingManager.getInstance(activity);
        waitFor("the printer answering", () -> manager.getSelectedPrinterDevice().isActive());
        waitFor("the preview's end", () -> ShadowToast.getTextOfLatestToast() != null);

        activity.findViewById(R.id.print_btn).performClick();
        // The activity finishes after the print attempt, and the result code is the engine's
        // refusal.
        waitForFinish(activity);
        // the engine refuses the job (its trial check): the caller gets the failure code
        assertEquals(ApiConstants.STATUS_FAILED, shadowOf(activity).getResultCode());
    }

    @Test
    public void silentPrintAndPrinterSelection() throws Exception {
        // savePrinter returns the driver, whose session id is later compared with the printer id
        // handed to the caller.
        OnlineDriver saved = savePrinter(context, "Office printer", printer.port());
        Intent print = new Intent(ApiConstants.ACTION_PRINT).setDataAndType(Uri.parse(PAGE), "text/html");
        MainActivity printing = startFor(print, TRUSTED);
        waitForFinish(printing);
        // no UI; the printer has its driver, so the job goes to the engine, whose trial check
        // refuses it: the caller gets the failure code, and nothing reaches the printer
        assertEquals(ApiConstants.STATUS_FAILED, shadowOf(printing).getResultCode());
        // The printer received no job, since the engine refused it before sending.
        assertTrue(printer.jobs().isEmpty());

        newProcess();
        MainActivity selecting = startFor(new Intent(ApiConstants.ACTION_SELECT_PRINTER), TRUSTED);
        waitFor("the printer dialog", () -> ShadowDialog.getLatestDialog() instanceof PrinterSelectDialog);
        final ListView printers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.printer_list);
        // The list fills after the dialog opens; exactly one saved printer is expected before row
        // 0 is clicked.
        waitFor("the saved printer", () -> printers.getAdapter() != null && printers.getAdapter().getCount() == 1);
        printers.performItemClick(printers.getChildAt(0), 0, 0);
        waitForFinish(selecting);
        // the caller gets the printer and its driver's options
        assertEquals(Activity.RESULT_OK, shadowOf(selecting).getResultCode());
        Intent result = shadowOf(selecting).getResultIntent();
        // The printer id returned is the session id of the driver saved at the start of the test.
        assertEquals(saved.getSessionId(), result.getStringExtra(ApiConstants.EXTRA_PRINTER_ID));
        Bundle sizes = result.getBundleExtra(ApiConstants.EXTRA_MEDIA_SIZE);
        // Media sizes come back as a bundle of choice values and a default index: four sizes, with
        // A4 first as the default at index 0.
        assertEquals(Arrays.asList("A4", "Letter", "Legal", "A5"), sizes.getStringArrayList("OPT_CHOICE_VALUES"));
        assertEquals(0, sizes.getInt("OPT_DEFAULT_IDX"));
        // Duplex comes back in the same bundle form, with three choice values.
        assertEquals(3, result.getBundleExtra(ApiConstants.EXTRA_PRINT_DUPLEX).getStringArrayList("OPT_CHOICE_VALUES").size());

        // the dialog cancelled: the caller is told so
        newProcess();
        MainActivity cancelling = startFor(new Intent(ApiConstants.ACTION_SELECT_PRINTER), TRUSTED);
        waitFor("the printer dialog", () -> ShadowDialog.getLatestDialog() instanceof PrinterSelectDialog);
        // Cancelling the dialog without picking a printer finishes the activity with
        // RESULT_CANCELED.
        ShadowDialog.getLatestDialog().cancel();
        waitForFinish(cancelling);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelling).getResultCode());
    }

    @Test
    public void sharedPictureIsCopiedAndPreviewed() throws Exception {
        savePrinter(context, "Office printer", printer.port());
        // a gallery app shares a photo it keeps behind its own content provider
        Uri photo = Uri.parse("content://com.example.gallery/photos/7");
        // Twelve bytes are served as the shared photo; the copy must keep the same length.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0};
        // Registers the stream, so opening the content URI through the resolver returns these
        // bytes.
        shadowOf(context.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photo);
        // The share comes from STRANGER, and unlike the preview action in
        // callersAndContentTheAppRefuses it is not refused.
        final MainActivity activity = startFor(share, STRANGER);
        waitForPrinter(activity);
        waitFor("the preview tab", () -> activity.verifyLicense() == TabType.TAB_PRINT_PREVIEW
                && text(activity, R.id.file_name_txt).startsWith("Content: "));

        // the photo was copied into the app's own folder, and photo options are offered
        String copy = text(activity, R.id.file_name_txt).substring("Content: ".length());
        // The copy lies under the app's external files directory, not at the caller's URI.
        assertTrue(copy, copy.startsWith(context.getExternalFilesDir(null).getPath()));
        assertEquals(png.length, new File(copy).length());
        // Shared pictures get the picture size options in the preview.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.preview_container_picture_size).getVisibility());

        // Going back without printing finishes with RESULT_CANCELED.
        activity.onBackPressed();
        waitForFinish(activity);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void callersAndContentTheAppRefuses() throws Exception {
        Intent preview = new Intent(ApiConstants.ACTION_PRINT_PREVIEW).setDataAndType(Uri.parse(PAGE), "text/html");
        // an app signed otherwise, without a key or with a made-up one
        MainActivity refused = startFor(preview, STRANGER);
        waitForFinish(refused);
        assertEquals(ApiConstants.STATUS_AUTH_FAILED, shadowOf(refused).getResultCode());

        newProcess();
        // An EXTRA_API_KEY value the app does not accept gives the same refusal.
        MainActivity keyed = startFor(new Intent(preview).putExtra(ApiConstants.EXTRA_API_KEY, "QUJDRDEyMzQ="), STRANGER);
        waitForFinish(keyed);
        assertEquals(ApiConstants.STATUS_AUTH_FAILED, shadowOf(keyed).getResultCode());

        // a trusted app sending a file the engine does not take for what the app can print
        newProcess();
        // Eight bytes declared as a PDF; the engine does not take them as printable content, so
        // the caller gets STATUS_FILE_ERROR.
        File junk = file(context, "notes.dat", new byte[] {0, 1, 2, 3, (byte) 0xff, 5, 6, 7});
        Intent bad = new Intent(ApiConstants.ACTION_PRINT_PREVIEW).setDataAndType(Uri.fromFile(junk), "application/pdf");
        MainActivity checked = startFor(bad, TRUSTED);
        waitForFinish(checked);
        assertEquals(ApiConstants.STATUS_FILE_ERROR, shadowOf(checked).getResultCode());
    }
}
