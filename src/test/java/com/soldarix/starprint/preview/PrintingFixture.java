package com.soldarix.starprint.preview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.core.print.database.RecentPrintersDB;
import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.lib.views.filebrowser.FileItem;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.tab.TabType;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import vn.soldarix.apf.sdk.ApfPackageInfo;

/**
 * What the printing tests share: a fresh "process" for each test (Robolectric keeps static fields
 * between tests, so the app's and the engine's singletons are dropped), a network printer the user
 * chose in an earlier session, a port on this machine that answers for it, content picked through
 * the content tab, and waiting for the app's background work.
 */
public final class PrintingFixture {
    private PrintingFixture() {
    }

    /**
     * Saves a network printer (raw socket at the port) as the app keeps the one the user chose as
     * default in an earlier session; the app loads it when it connects to the print engine.
     */
    public static OnlineDriver savePrinter(Context context, String name, int port) {
        ApfPackageInfo identity = new ApfPackageInfo("HP", "LaserJet 1020", "socket://127.0.0.1:" + port, null, null);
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

    /** A port on this machine where the printer answers (it takes what it is sent). */
    public static final class PrinterPort implements Closeable {
        final ServerSocket server;

        public PrinterPort() throws IOException {
            server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buf = new byte[8192];
                    while (!server.isClosed()) {
                        try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
                            while (in.read(buf) >= 0) {
                                // drained
                            }
                        } catch (IOException e) {
                            // closed
                        }
                    }
                }
            }, "printer-port");
            t.setDaemon(true);
            t.start();
        }

        public int port() {
            return server.getLocalPort();
        }

        @Override
        public void close() throws IOException {
            server.close();
        }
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

    /** Lets the main looper run (and background work finish) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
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
