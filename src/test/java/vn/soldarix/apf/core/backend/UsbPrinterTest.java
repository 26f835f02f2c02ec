package vn.soldarix.apf.core.backend;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.soldarix.starprint.AppHost;

import hosts.UsbPermissionDialog;
import hosts.UsbPrinterHost;
import vn.soldarix.apf.core.CorePrintingService;
import vn.soldarix.apf.core.job.JobRecord;
import vn.soldarix.apf.core.job.PrintManager;
import vn.soldarix.apf.core.printer.PrinterManager;
import vn.soldarix.apf.core.queue.QueueManager;
import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.PrintDevice;
import vn.soldarix.apf.sdk.PrintServiceClient;
import vn.soldarix.apf.sdk.callback.ResultCallback;

/** A USB printer through the engine's USB search (UsbBackend) and its USB print backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbPrinterHost.class, UsbPermissionDialog.class})
public class UsbPrinterTest {
    private static final String BUS_ADDRESS = "/dev/bus/usb/001/004";
    private static final String DEVICE_ID = "MFG:Hewlett-Packard;MDL:LaserJet 4;CMD:PCL;CLS:PRINTER;";

    private Application app;
    private PrintServiceClient client;

    @Before
    public void connect() {
        app = RuntimeEnvironment.getApplication();
        AppHost.bindEngineForEmptyKey();
        client = PrintServiceClient.getInstance(app);
        assertTrue(client.connect("", null, CorePrintingService.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void disconnect() {
        client.disconnect();
    }

    private UsbPrinterHost.Printer attach(boolean permitted) {
        return UsbPrinterHost.attach(app, BUS_ADDRESS, 0x03f0, 0x0417, "CNBB012345", DEVICE_ID, permitted);
    }

    /**
     * The app's USB search (transport 4) until it ends; the user answers a permission dialog, if
     * one is shown, as given.
     */
    private List<ApfPackageInfo> searchUsb(boolean allow) throws Exception {
        final List<ApfPackageInfo> found = new ArrayList<ApfPackageInfo>();
        final CountDownLatch done = new CountDownLatch(1);
        client.startScan(4, new ResultCallback() {
            public void onStart(String token) {
            }

            public void onConfirm(String token, ApfPackageInfo info) {
                found.add(info);
            }

            public void onStop(String token) {
                done.countDown();
            }
        });
        while (!done.await(50, TimeUnit.MILLISECONDS)) {
            UsbPermissionDialog.answer(app, allow);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return found;
    }

    private File pdf(int pages) throws Exception {
        File file = new File(app.getCacheDir(), "document.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 1; i <= pages; i++) {
            if (i > 1) {
                document.newPage();
            }
            document.add(new Paragraph("Page " + i + " for the USB printer"));
        }
        document.close();
        return file;
    }

    /** An ordinary job, handed to the queue as PrintServiceImpl.measure does after its licence check. */
    private long print(String printerName, File input) {
        JobRecord job = new JobRecord();
        job.filePath = input.getPath();
        job.printerName = printerName;
        job.printerId = PrinterManager.getInstance(app).getPrinterByName(printerName).id;
        PrintManager.applyDefaults(job);
        job.state = 1;
        job.jobId = PrintManager.getInstance(app).jobStore.insertJob(job);
        assertTrue(QueueManager.getInstance().enqueue(job));
        return job.jobId;
    }

    private long awaitState(long jobId, int... states) throws Exception {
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

    private static int count(byte[] data, byte[] part) {
        int n = 0;
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) {
                n++;
            }
        }
        return n;
    }

    @Test(timeout = 120000)
    public void findsAUsbPrinterAndPrintsAPdfToIt() throws Exception {
        UsbPrinterHost.Printer printer = attach(true);
        List<ApfPackageInfo> found = searchUsb(false);
        assertEquals(1, found.size());
        ApfPackageInfo usb = found.get(0);
        assertEquals("HP LaserJet 4", usb.getVersion());
        assertEquals("usb://printer?pid=1047&vid=1008&did=2625112184&inf=0&srn=CNBB012345", usb.getPackageName());
        // The add-printer dialog: the driver the catalogue has for the model the printer reported.
        String key = null;
        for (PrintDevice driver : client.searchDevices(-30, usb.getVersion())) {
            if (driver.getName().startsWith("HP LaserJet Series PCL 4/5")) {
                key = driver.getUri();
            }
        }
        assertNotNull(key);
        assertNotNull(client.sendRequestWithToken(usb, "Desk USB", key));
        long jobId = print("Desk USB", pdf(2));
        assertEquals(32, awaitState(jobId, 16, 32));
        // PCL from the driver's filter, sent in bulk transfers: one raster for each page.
        byte[] job = printer.awaitJobs(1, 10000).get(0);
        assertEquals(0x1b, job[0]);
        assertEquals('E', job[1]);
        assertEquals(2, count(job, "\033*r1A".getBytes()));
    }

    @Test(timeout = 120000)
    public void aPrinterIsFoundOnlyOnceTheUserAllowsIt() throws Exception {
        // Attached without the app's permission: the search asks for it; the user says no.
        attach(false);
        assertEquals(0, searchUsb(false).size());
        // The next search asks again; the user says yes, and the printer is probed and reported.
        List<ApfPackageInfo> found = searchUsb(true);
        assertEquals(1, found.size());
    }
}
