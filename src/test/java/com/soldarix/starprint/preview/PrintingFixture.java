package com.soldarix.starprint.preview;

import static com.soldarix.starprint.AppHost.newProcess;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.core.print.database.JobHistoryDB;
import com.soldarix.core.print.database.RecentPrintersDB;
import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.lib.views.filebrowser.FileItem;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.tab.TabType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import hosts.SocketPrinterHost;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vn.soldarix.apf.core.job.JobRecord;
import vn.soldarix.apf.core.job.PrintManager;
import vn.soldarix.apf.core.printer.PrinterManager;
import vn.soldarix.apf.core.queue.QueueManager;
import vn.soldarix.apf.sdk.ApfPackageInfo;

/**
 * What the printing tests share: a fresh "process" for each test (Robolectric keeps static fields
 * between tests, so the app's and the engine's singletons are dropped), a network printer the user
 * chose in an earlier session (the driver catalogue has a driver for its model), the printer itself
 * at a port on this machine, content picked through the content tab, and waiting for the app's
 * background work.
 */
public abstract class PrintingFixture {
    /** The app, and its network printer (see {@link #printer(Context)}), for each test afresh. */
    protected Context context;
    protected SocketPrinterHost printer;

    @Before
    public void newProcessWithPrinter() throws IOException {
        newProcess();
        context = RuntimeEnvironment.getApplication();
        printer = printer(context);
    }

    @After
    public void closePrinter() throws IOException {
        printer.close();
        // later tests (any helper's) start without this test's printers and jobs
        newProcess();
    }

    /**
     * Saves a network printer (raw socket at the port) as the app keeps the one the user chose as
     * default in an earlier session; the app loads it when it connects to the print engine, which
     * gives it the driver catalogue's best driver for its model (HP LaserJet Series PCL 4/5).
     */
    public static OnlineDriver savePrinter(Context context, String name, int port) {
        ApfPackageInfo identity = new ApfPackageInfo("HP", "HP LaserJet 4", "socket://127.0.0.1:" + port, null, null);
        OnlineDriver printer = new OnlineDriver(identity);
        printer.setConnectionType(ConnectionType.WIFI);
        printer.setPrinterName(name);
        printer.setConfirmed(true);
        assertTrue(new RecentPrintersDB(context).addPrinter(printer));
        return printer;
    }

    /**
     * Saves a printer as the printer dialog's "add printer" keeps one typed in by hand (only its
     * address, no maker or model): the engine takes no driver job for such a printer.
     */
    public static OnlineDriver savePrinterAddedByHand(Context context, String name, int port) {
        ApfPackageInfo identity = new ApfPackageInfo();
        identity.setPackageName("socket://127.0.0.1:" + port);
        OnlineDriver printer = new OnlineDriver(identity);
        printer.setConnectionType(ConnectionType.SHARE);
        printer.setPrinterName(name);
        printer.setConfirmed(true);
        assertTrue(new RecentPrintersDB(context).addPrinter(printer));
        return printer;
    }

    /**
     * The network printer at a port on this machine (the engine's socket printer stand-in): it
     * answers the engine's alive check and keeps each job it receives.
     */
    public static SocketPrinterHost printer(Context context) throws IOException {
        return new SocketPrinterHost(new File(context.getCacheDir(), "printed"), 0);
    }

    /**
     * An ordinary job for the printer, past the engine's per-job trial check: the app's jobs
     * meet it in PrintServiceImpl.measure, where it answers "not licensed" here and stays in
     * force; the job is handed to the engine's queue as measure does after the check (as the
     * engine's tests do), and recorded as preview/PrintTask records the job id it gets back.
     */
    public static long printPastTheTrialCheck(Context context, OnlineDriver printer, File content) {
        JobRecord job = new JobRecord();
        job.filePath = content.getPath();
        job.printerName = printer.getSessionId();
        job.printerId = PrinterManager.getInstance(context).getPrinterByName(job.printerName).id;
        PrintManager.applyDefaults(job);
        job.state = 1;
        job.jobId = PrintManager.getInstance(context).jobStore.insertJob(job);
        assertTrue(QueueManager.getInstance().enqueue(job));
        assertTrue(new JobHistoryDB(context).saveRecord(job.jobId, -10, content.getPath()));
        return job.jobId;
    }

    /** Writes a small file in the app's files folder. */
    public static File file(Context context, String name, byte[] content) throws IOException {
        File dir = new File(context.getFilesDir(), "docs");
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        return f;
    }

    /**
     * Writes a two-page PDF in the app's files folder: page 1 black on its left half, page 2 a
     * line of text.
     */
    public static File twoPagePdf(Context context, String name) throws Exception {
        File dir = new File(context.getFilesDir(), "docs");
        dir.mkdirs();
        File f = new File(dir, name);
        Document pdf = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(pdf, new FileOutputStream(f));
        pdf.open();
        PdfContentByte canvas = writer.getDirectContent();
        canvas.rectangle(0, 0, PageSize.A4.getWidth() / 2, PageSize.A4.getHeight());
        canvas.fill();
        pdf.newPage();
        pdf.add(new Paragraph("Page two"));
        pdf.close();
        return f;
    }

    /** Lets the main looper run (and background work finish) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Waits until the app has loaded its printers and selected the saved one. */
    public static void waitForPrinter(MainActivity activity) throws InterruptedException {
        final com.soldarix.core.print.PrintingManager manager = com.soldarix.core.print.PrintingManager.getInstance(activity);
        waitFor("the saved printer", () -> manager.getSelectedPrinterDevice() != null
                && manager.getPrinterList().contains(manager.getSelectedPrinterDevice()));
    }

    /**
     * Taps the Documents tile on the content tab and the file's row in the document browser
     * (which opens in the file's folder); the app then shows the preview tab.
     */
    public static void pickDocument(MainActivity activity, File document) throws InterruptedException {
        if (activity.verifyLicense() != TabType.TAB_SELECT_CONTENT) {
            showTab(activity, TabType.TAB_SELECT_CONTENT);
        }
        SharedPrefs.putDefault(activity, "ref_doc_brw_path", document.getParent());
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        int tile = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ContentInfo) grid.getAdapter().getItem(i)).type == ContentType2.DOC) {
                tile = i;
            }
        }
        grid.performItemClick(grid, tile, tile);
        final Dialog browser = ShadowDialog.getLatestDialog();
        final ListView rows = (ListView) browser.findViewById(R.id.listview);
        final String path = document.getAbsolutePath();
        waitFor("the document row", () -> row(rows, path) >= 0);
        int row = row(rows, path);
        rows.performItemClick(rows.getChildAt(row), row, row);
        waitFor("the preview tab", () -> activity.verifyLicense() == TabType.TAB_PRINT_PREVIEW);
    }

    private static int row(ListView rows, String path) {
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            if (path.equals(((FileItem) rows.getAdapter().getItem(i)).getPath())) {
                return i;
            }
        }
        return -1;
    }

    /** Swipes the pager to the tab of the given type, as a user does. */
    public static void showTab(MainActivity activity, TabType type) throws InterruptedException {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        int current = pager.getCurrentItem();
        for (int step : new int[] {0, 1, -1, 2, -2}) {
            pager.setCurrentItem(current + step);
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.verifyLicense() == type) {
                return;
            }
        }
        throw new AssertionError("no tab " + type);
    }
}
