package vn.soldarix.apf.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.soldarix.starprint.AppHost;

import vn.soldarix.apf.aidl.IApfService;
import vn.soldarix.apf.core.CorePrintingService;
import vn.soldarix.apf.core.printer.PrinterManager;
import vn.soldarix.apf.sdk.callback.ListCallback;
import vn.soldarix.apf.sdk.callback.ProgressCallback;
import vn.soldarix.apf.sdk.callback.ResultCallback;

/**
 * The engine's jobs through PrintServiceClient, bound the way PrintingManager binds it to the
 * real CorePrintingService in the app's process. The native library is not built yet
 * (ShadowJNI), so jobs are followed up to the point where they need it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJNI.class, instrumentedPackages = "vn.soldarix.apf.core.JNI")
public class PrintServiceClientTest {
    private Application app;
    private PrintServiceClient client;
    private EError connectResult;
    private ServerSocket printer;

    @Before
    public void connect() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.newProcess();
        // Android's part: the service runs in this process and answers each bind with onBind.
        CorePrintingService service = Robolectric.buildService(CorePrintingService.class).create().get();
        ComponentName cn = new ComponentName(app, CorePrintingService.class);
        for (String action : new String[] {"vn.soldarix.apf.core.CONNECT_PRINTING_SERVICE",
                "vn.soldarix.apf.core.BIND_PRINTING_SERVICE"}) {
            Intent it = new Intent(action).setComponent(cn).putExtra("0100", "")
                    .putExtra("0102", app.getPackageName());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(it, cn, service.onBind(it));
        }
        client = PrintServiceClient.getInstance(app);
        client.setListener(new Callback2() {
            public void complete() {
            }

            public void fail(EError error) {
                connectResult = error;
            }
        });
        assertTrue(client.connect("", null, CorePrintingService.class));
        shadowOf(Looper.getMainLooper()).idle();
        printer = new ServerSocket(0);
    }

    @After
    public void disconnect() throws Exception {
        printer.close();
        client.disconnect();
    }

    private PrintJob addPrinter(String name) {
        ApfPackageInfo device = new ApfPackageInfo("HP", null,
                "socket://127.0.0.1:" + printer.getLocalPort(), null, null);
        return client.sendRequestSimple(device, name);
    }

    @Test
    public void connectsWithAnEmptyKey() {
        assertEquals(EError.NONE, connectResult);
        assertTrue(client.isConnected());
    }

    @Test
    public void exportsTheEngineLog() {
        // AppUtils' log export: mode 1 copies the engine's newest log file into the folder; a
        // missing folder fails.
        File dir = new File(app.getCacheDir(), "logs");
        dir.mkdirs();
        assertTrue(client.setJobState(1, dir.getAbsolutePath()));
        assertEquals(1, dir.list().length);
        assertFalse(client.setJobState(1, new File(dir, "missing").getAbsolutePath()));
    }

    // The engine's stores live for the process, as on a device, so each test names its own printer.
    private static boolean listed(ArrayList<PrintJob> printers, String name) {
        if (printers != null) {
            for (PrintJob p : printers) {
                if (name.equals(p.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void addsListsAndDeletesAPrinter() {
        PrintJob added = addPrinter("Office");
        assertEquals("Office", added.getName());
        assertEquals("socket://127.0.0.1:" + printer.getLocalPort(), added.getKey());
        assertTrue(listed(client.listPrinters(), "Office"));
        assertTrue(client.removeJob("Office"));
        assertTrue(client.clearToken("Office"));
        assertFalse(listed(client.listPrinters(), "Office"));
        assertNull(client.getPrinter("Office"));
    }

    @Test
    public void submitsCancelsAndRemovesATestPage() {
        final ArrayList<Long> changed = new ArrayList<Long>();
        client.setJobListener(new ProgressCallback() {
            public void onProgress(long token, int progress) {
                changed.add(token);
            }
        });
        PrintJob office = addPrinter("Lab");
        long jobId = office.getJobCount();
        assertTrue(jobId > 0);
        HistoryItem job = client.getJob(jobId);
        assertEquals("Lab", job.getPath());
        assertNotNull(job.getDate());
        // Cancel stops the job, unless it already ended on its own (no native filters yet).
        client.setJobPriority(job.getPath(), jobId);
        int state = client.getJob(jobId).getStatus();
        assertTrue("state " + state, state == 8 || state == 16);
        // State changes reach the job listener through the client's broadcast receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changed.contains(jobId));
        assertTrue(client.setJobLimit(job.getPath(), jobId));
        assertNull(client.getJob(jobId));
    }

    @Test
    public void printerStatusReachesTheRegisteredListener() throws Exception {
        final ArrayList<String> states = new ArrayList<String>();
        assertTrue(client.registerEvents(new ListCallback() {
            public void onList(String printer, long tstamp, List<String> info) {
                states.addAll(info);
            }
        }));
        // A running job's filter chain reports through the listener the queue hands it
        // (PrinterManager.getDriverManager); the chain itself needs libcmn (next issue).
        PrinterManager.getInstance(null).getDriverManager().onStatus("Lab", 1L, "media-empty,door-open");
        assertEquals(Arrays.asList("media-empty", "door-open"), states);
    }

    @Test(timeout = 60000)
    public void searchesUsbPrintersAndDrivers() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final String[] tokens = new String[2];
        client.startScan(4, new ResultCallback() {
            public void onStart(String token) {
                tokens[0] = token;
            }

            public void onConfirm(String token, ApfPackageInfo info) {
            }

            public void onStop(String token) {
                tokens[1] = token;
                done.countDown();
            }
        });
        while (!done.await(50, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(tokens[0]);
        assertEquals(tokens[0], tokens[1]);
        // The search's events come back through the broadcast receiver; the driver database
        // arrives with the engine's data files, so no driver is found yet.
        assertNull(client.searchDevices(-30, "HP LaserJet 400", null));
    }

    @Test
    public void optionGettersReachTheListsPrintingManagerAsksFor() {
        final ArrayList<String> calls = new ArrayList<String>();
        client.service = (IApfService) Proxy.newProxyInstance(IApfService.class.getClassLoader(),
                new Class<?>[] {IApfService.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        calls.add(m.getName());
                        return null;
                    }
                });
        // In getExOption's order: colour models, paper size, paper source, paper type, quality,
        // duplex.
        client.getTrayChoices("Lab");
        client.getColorChoices("Lab");
        client.getQualityChoices("Lab");
        client.getDuplexChoices("Lab");
        client.getSizeChoices("Lab");
        client.getOrientationChoices("Lab");
        assertEquals(Arrays.asList("listStatus", "listEntries", "listHistory", "listRecords",
                "listArchive", "listPending"), calls);
    }
}
