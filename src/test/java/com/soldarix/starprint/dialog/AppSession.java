package com.soldarix.starprint.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.database.RecentPrintersDB;
import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vn.soldarix.apf.sdk.ApfPackageInfo;

/**
 * The app as the printer dialogs' tests drive it: the engine runs in-process, the app's
 * PrintingManager is connected with an empty key (AppHost.bindEngineForEmptyKey), MainActivity
 * starts as the launcher starts it, and a loopback ServerSocket is the network printer.
 */
public final class AppSession {
    private AppSession() {
    }

    private static Application resetFor;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A new start of the app's process (AppHost.newProcess), once per test: Robolectric keeps the
     * app's singletons and database helpers between tests.
     */
    private static void reset() {
        if (resetFor == app())
            return;
        resetFor = app();
        AppHost.newProcess();
    }

    /** Connects the app's PrintingManager with an empty key and waits until it has loaded its printers. */
    public static PrintingManager connect() throws Exception {
        reset();
        AppHost.connectEmptyKey();
        final PrintingManager manager = PrintingManager.getInstance(app());
        // the app's own connect (MainActivity) goes on with its start only once this is set
        final Field initialized = PrintingManager.class.getDeclaredField("mblInitialized");
        initialized.setAccessible(true);
        waitFor("printers loaded", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                try {
                    synchronized (manager) {
                        return initialized.getBoolean(manager);
                    }
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        });
        return manager;
    }

    /** Ends the test's "process", so later tests do not see its printers, and restores the settings. */
    public static void end() {
        AppHost.newProcess();
        resetFor = null;
        for (Map.Entry<String, String> setting : settings.entrySet())
            if (setting.getValue() == null)
                System.clearProperty(setting.getKey());
            else
                System.setProperty(setting.getKey(), setting.getValue());
        settings.clear();
    }

    private static final Map<String, String> settings = new HashMap<>();

    /** Points a setting (e.g. starprint.ppdomatic.url) at a stand-in host until end(). */
    public static void setting(String key, String value) {
        settings.putIfAbsent(key, System.getProperty(key));
        System.setProperty(key, value);
    }

    /** A model the engine's driver catalogue has drivers for (best quality: HP LaserJet Series PCL 4/5). */
    public static final String MODEL = "HP LaserJet 4";

    /** A printer a Wi-Fi search found in an earlier session, as the app keeps it. */
    public static OnlineDriver savePrinter(String name, String maker, String model, String uri, boolean isDefault)
            throws Exception {
        reset();
        OnlineDriver printer = new OnlineDriver(new ApfPackageInfo(maker, model, uri, null, null));
        printer.setConnectionType(ConnectionType.WIFI);
        printer.setPrinterName(name);
        printer.setConfirmed(isDefault);
        assertTrue(new RecentPrintersDB(app()).addPrinter(printer));
        return printer;
    }

    public static MainActivity startMain() {
        return AppHost.startMain().get();
    }

    /** Opens the print preview tab and taps its printer line, as the user does. */
    public static Dialog tapPreviewPrinter(MainActivity activity) throws Exception {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        idle();
        activity.findViewById(R.id.printer_txt).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds (engine calls run on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean())
                return;
            assertTrue("timed out waiting for: " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Asks the engine from a worker thread, as the app does (some engine answers come back through
     * the main looper), and lets the main looper run meanwhile.
     */
    public static <T> T offMain(final Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task, "test-engine-call").start();
        waitFor("engine answer", task::isDone);
        return task.get();
    }

    public static Dialog latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The first visible TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
            return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The names of the drivers a driver dialog's list shows, in order (in expanded groups). */
    public static List<String> driverRows(Dialog dialog) {
        idle();
        ExpandableListView list = (ExpandableListView) dialog.findViewById(R.id.driver_exlistview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.driver_name);
            if (name != null)
                names.add(name.getText().toString());
        }
        return names;
    }

    /** Taps the driver row whose name starts with the given name. */
    public static void tapDriver(Dialog dialog, String name) {
        idle();
        ExpandableListView list = (ExpandableListView) dialog.findViewById(R.id.driver_exlistview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i).findViewById(R.id.driver_name);
            if (row != null && row.getText().toString().startsWith(name)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        throw new AssertionError("no driver row " + name + " in " + driverRows(dialog));
    }

    public static String string(int resId, Object... args) {
        return app().getString(resId, args);
    }

    /** A network printer on 127.0.0.1: accepts connections and reads what is sent. */
    public static final class LoopbackPrinter implements AutoCloseable {
        public final ServerSocket server;
        public final AtomicInteger connections = new AtomicInteger();

        public LoopbackPrinter() throws IOException {
            server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!server.isClosed()) {
                        try (Socket client = server.accept()) {
                            connections.incrementAndGet();
                            client.setSoTimeout(2000);
                            InputStream in = client.getInputStream();
                            byte[] buffer = new byte[4096];
                            while (in.read(buffer) >= 0) {
                            }
                        } catch (IOException ignored) {
                        }
                    }
                }
            }, "loopback-printer");
            thread.setDaemon(true);
            thread.start();
        }

        public String uri() {
            return "socket://127.0.0.1:" + server.getLocalPort();
        }

        /** A loopback address where no printer listens. */
        public static String deadUri() throws IOException {
            try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                return "socket://127.0.0.1:" + closed.getLocalPort();
            }
        }

        @Override
        public void close() throws IOException {
            server.close();
        }
    }
}
