package vn.soldarix.apf.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.soldarix.starprint.AppHost;

import vn.soldarix.apf.core.CorePrintingService;
import vn.soldarix.apf.core.job.JobRecord;
import vn.soldarix.apf.core.job.PrintManager;
import vn.soldarix.apf.core.printer.PrinterManager;
import vn.soldarix.apf.core.queue.QueueManager;
import vn.soldarix.apf.sdk.callback.ResultCallback;

/**
 * What the engine tests share: the engine bound in this process and the client connected with an
 * empty key (which the engine accepts by its own rule), a search run to its end, a printer added
 * with a driver from the catalogue, a job queued and awaited, and the test's documents.
 */
public final class EngineSession {
    private EngineSession() {
    }

    /** Binds the engine for an empty key and connects the app's client to it. */
    public static PrintServiceClient connect() {
        return connect(null);
    }

    /** The same, with a listener set before connecting that hears how the connect ended. */
    public static PrintServiceClient connect(Callback2 listener) {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.bindEngineForEmptyKey();
        PrintServiceClient client = PrintServiceClient.getInstance(app);
        if (listener != null) {
            client.setListener(listener);
        }
        assertTrue(client.connect("", null, CorePrintingService.class));
        shadowOf(Looper.getMainLooper()).idle();
        return client;
    }

    /** A search's results and the tokens its start and stop were reported with. */
    public static final class Search {
        public final List<ApfPackageInfo> found = new ArrayList<ApfPackageInfo>();
        public String started;
        public String stopped;
    }

    /** What a search does while it waits. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * The app's search on a transport (2 Bonjour, 4 USB, 8 Bluetooth) until it ends; each step runs
     * while it waits (the main looper's work, a user's answer).
     */
    public static Search search(PrintServiceClient client, int transport, Step step) throws Exception {
        final Search search = new Search();
        final CountDownLatch done = new CountDownLatch(1);
        client.startScan(transport, new ResultCallback() {
            public void onStart(String token) {
                search.started = token;
            }

            public void onConfirm(String token, ApfPackageInfo info) {
                search.found.add(info);
            }

            public void onStop(String token) {
                search.stopped = token;
                done.countDown();
            }
        });
        while (!done.await(50, TimeUnit.MILLISECONDS)) {
            step.run();
        }
        return search;
    }

    /** The search's step that only lets the main looper run. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The key of the last of the catalogue's drivers for the model whose name starts so, or null. */
    public static String driverKey(PrintServiceClient client, String model, String driverName) {
        String key = null;
        for (PrintDevice driver : client.searchDevices(-30, model)) {
            if (driver.getName().startsWith(driverName)) {
                key = driver.getUri();
            }
        }
        return key;
    }

    /** The app's add-printer dialog: the drivers found for the device's model, the one picked, the printer. */
    public static PrintJob addPrinter(PrintServiceClient client, ApfPackageInfo device, String name, String driverName) {
        String key = driverKey(client, device.getVersion(), driverName);
        assertNotNull(key);
        return client.sendRequestWithToken(device, name, key);
    }

    /** An ordinary job, handed to the queue as PrintServiceImpl.measure does after its licence check. */
    public static long print(String printerName, File input) {
        return print(printerName, input, null);
    }

    /** An ordinary job with the options given (null: the defaults). */
    public static long print(String printerName, File input, String options) {
        Application app = RuntimeEnvironment.getApplication();
        PrintManager jobs = PrintManager.getInstance(app);
        JobRecord job = new JobRecord();
        job.filePath = input.getPath();
        job.options = options;
        job.printerName = printerName;
        job.printerId = PrinterManager.getInstance(app).getPrinterByName(printerName).id;
        PrintManager.applyDefaults(job);
        job.state = 1;
        job.jobId = jobs.jobStore.insertJob(job);
        assertTrue(QueueManager.getInstance().enqueue(job));
        return job.jobId;
    }

    /** The job's state once it is one of the given ones, or its state after 60 s. */
    public static int awaitState(PrintServiceClient client, long jobId, int... states) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            int state = client.getJob(jobId).getStatus();
            for (int s : states) {
                if (s == state) {
                    return state;
                }
            }
            Thread.sleep(50);
        }
        return client.getJob(jobId).getStatus();
    }

    /** How often the part stands in the data. */
    public static int count(byte[] data, byte[] part) {
        int n = 0;
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) {
                n++;
            }
        }
        return n;
    }

    /** A PDF of the given pages in the cache folder, each page saying "Page i " and the text. */
    public static File pdf(int pages, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "document.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 1; i <= pages; i++) {
            if (i > 1) {
                document.newPage();
            }
            document.add(new Paragraph("Page " + i + " " + text));
        }
        document.close();
        return file;
    }
}
