package vn.soldarix.apf.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;


import hosts.PpdOMaticHost;
import hosts.RenderHost;
import hosts.ReportHost;
import hosts.SocketPrinterHost;

import vn.soldarix.apf.aidl.IApfService;
import vn.soldarix.apf.core.bundle.ImageCodec;
import vn.soldarix.apf.core.printer.PrinterManager;
import vn.soldarix.apf.core.storage.CoreInstaller;
import vn.soldarix.apf.printoption.Choice;
import vn.soldarix.apf.printoption.ChoiceGroup;
import vn.soldarix.apf.printoption.PrintOptions;
import vn.soldarix.apf.sdk.callback.AuthCallback;
import vn.soldarix.apf.sdk.callback.ListCallback;

/**
 * The engine's jobs through PrintServiceClient, bound the way PrintingManager binds it to the
 * real CorePrintingService in the app's process, printing to the socket printer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintServiceClientTest {
    private static final String MODEL = "HP LaserJet 4";

    private Application app;
    private PrintServiceClient client;
    private EError connectResult;
    private SocketPrinterHost printer;

    @Before
    public void connect() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Android's part: the service runs in this process and answers each bind with onBind.
        client = EngineSession.connect(new Callback2() {
            public void complete() {
            }

            public void fail(EError error) {
                connectResult = error;
            }
        });
        printer = new SocketPrinterHost(new File(app.getCacheDir(), "printed"), 0);
    }

    @After
    public void disconnect() throws Exception {
        for (java.util.Map.Entry<String, String> s : settings.entrySet()) {
            System.setProperty(s.getKey(), s.getValue());
        }
        printer.close();
        client.disconnect();
    }

    private String uri() {
        return "socket://127.0.0.1:" + printer.port();
    }

    /** The app's add-printer dialog: the drivers found for the model, the one picked, the printer. */
    private PrintJob addPrinter(String name, String model, String driverName) {
        return EngineSession.addPrinter(client, new ApfPackageInfo("PCL", model, uri(), null, null), name, driverName);
    }

    private PrintJob addPrinter(String name) {
        return addPrinter(name, MODEL, "HP LaserJet Series PCL 4/5");
    }

    /** Points a setting at a stand-in host, and back afterwards. */
    private final java.util.Map<String, String> settings = new java.util.HashMap<String, String>();

    private void set(String setting, String value) {
        settings.put(setting, System.getProperty(setting));
        System.setProperty(setting, value);
    }

    private File picture() throws Exception {
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 80);
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, 60, 80);
        g.dispose();
        File file = new File(app.getCacheDir(), "picture.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private File pdf(int pages) throws Exception {
        return EngineSession.pdf(pages, "of the engine's test document");
    }

    /** The pages a preview writes, in order, once it has finished. */
    private List<String> preview(String printerName, File input) throws Exception {
        return preview(printerName, input, new PrintOptions());
    }

    private List<String> preview(String printerName, File input, PrintOptions options) throws Exception {
        final List<String> pages = new ArrayList<String>();
        final CountDownLatch finished = new CountDownLatch(1);
        File out = new File(app.getCacheDir(), "preview-" + printerName);
        out.mkdirs();
        // The output folder and the page file names go where the parameter names say post data
        // and headers.
        String token = client.submitWithListener(new AuthCallback() {
            public void onSuccess(String token) {
            }

            public void onFailure(String token, int page, String path) {
                pages.add(page + ":" + path);
            }

            public void onError(String token) {
                finished.countDown();
            }
        }, printerName, input.getPath(), options, out.getPath(), "page-%d.jpg", -1, -1, false);
        assertNotNull(token);
        assertTrue(finished.await(60, TimeUnit.SECONDS));
        return pages;
    }

    private long print(String printerName, File input) {
        return EngineSession.print(printerName, input);
    }

    private int awaitState(long jobId, int... states) throws Exception {
        return EngineSession.awaitState(client, jobId, states);
    }

    @Test
    public void connectsWithAnEmptyKey() {
        assertEquals(EError.NONE, connectResult);
        assertTrue(client.isConnected());
    }

    @Test
    public void aMissingFileHasNoPreviewAndTheLogSaysSo() {
        addPrinter("Desk");
        assertNull(client.submitWithListener(null, "Desk", "/missing.pdf", null, app.getCacheDir().getPath(),
                "page-%d.jpg", -1, -1, false));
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
    public void addsTheSocketPrinterWithItsDriverListsAndDeletesIt() {
        PrintJob added = addPrinter("Office");
        assertEquals("Office", added.getName());
        assertEquals(uri(), added.getKey());
        assertTrue(listed(client.listPrinters(), "Office"));
        // The driver's PPD gives the options (getColorChoices serves paper sizes, see
        // OptionKeyMap) and the page measures.
        ChoiceGroup sizes = client.getColorChoices("Office");
        assertEquals("A4", sizes.getChoices().get(sizes.getSelectedIndex()).getValue());
        assertArrayEquals(new float[] {595, 842, 18, 36, 577, 806},
                entries(client.getPrinterMatrix("Office", "A4")), 0);
        assertTrue(client.removeJob("Office"));
        assertTrue(client.clearToken("Office"));
        assertFalse(listed(client.listPrinters(), "Office"));
        assertNull(client.getPrinter("Office"));
    }

    private static float[] entries(PrintEntry e) {
        return new float[] {e.a, e.b, e.c, e.d, e.e, e.f};
    }

    @Test(timeout = 120000)
    public void previewsAPicture() throws Exception {
        addPrinter("Photo");
        List<String> pages = preview("Photo", picture());
        assertEquals(1, pages.size());
        BufferedImage page = ImageIO.read(new File(pages.get(0).substring(2)));
        // A4 at the preview's 100 dpi, with the picture filling the page's printable area: half
        // of it black.
        assertEquals(826, page.getWidth());
        int dark = 0;
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                if ((page.getRGB(x, y) & 0xff) < 64) {
                    dark++;
                }
            }
        }
        assertTrue("dark " + dark, dark > page.getWidth() * page.getHeight() / 4);
    }

    @Test(timeout = 120000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewsACapturedPageThroughTheInAppPictureStep() throws Exception {
        addPrinter("Capture");
        // A captured web page as the engine stores one (APF image), drawn by the engine itself into
        // PostScript for the PPD's page (aPrIm=1 puts the picture step first).
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLACK);
        File capture = new File(ImageCodec.saveAsApf(bitmap, new File(app.getCacheDir(), "page.apf").getPath(), null));
        PrintOptions options = new PrintOptions();
        options.addChoice(new Choice("aPrIm", "1", null));
        List<String> pages = preview("Capture", capture, options);
        assertEquals(1, pages.size());
        BufferedImage page = ImageIO.read(new File(pages.get(0).substring(2)));
        // At the preview's 100 dpi: the picture one point a pixel (300 pt, 417 px wide), from the
        // left edge of the PPD's printable area (18 pt, 25 px).
        int first = -1;
        int last = -1;
        for (int x = 0; x < page.getWidth(); x++) {
            if ((page.getRGB(x, 150) & 0xff) < 64) {
                last = x;
                if (first < 0) {
                    first = x;
                }
            }
        }
        assertEquals(25, first, 2);
        assertEquals(417, last - first + 1, 3);
    }

    @Test(timeout = 120000)
    public void previewsAPdf() throws Exception {
        addPrinter("Docs");
        List<String> pages = preview("Docs", pdf(2));
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).startsWith("1:") && pages.get(1).startsWith("2:"));
        for (String page : pages) {
            assertTrue(new File(page.substring(2)).length() > 0);
        }
    }

    @Test(timeout = 120000)
    public void printsAPdfToThePrinter() throws Exception {
        addPrinter("Laser");
        long jobId = print("Laser", pdf(2));
        assertEquals(32, awaitState(jobId, 16, 32));
        byte[] job = Files.readAllBytes(printer.awaitJobs(1, 10000).get(0).toPath());
        // PCL from the driver's filter: A4 pages, one raster for each page of the document.
        assertEquals(0x1b, job[0]);
        assertEquals('E', job[1]);
        assertEquals(2, EngineSession.count(job, "\033&l26A".getBytes()));
        assertEquals(2, EngineSession.count(job, "\033*r1A".getBytes()));
    }

    @Test(timeout = 120000)
    public void aJobMarkedNotRawGoesThroughTheDriver() throws Exception {
        addPrinter("Laser");
        long jobId = EngineSession.print("Laser", pdf(1), "media=A4 raw=false");
        assertEquals(32, awaitState(jobId, 16, 32));
        byte[] job = Files.readAllBytes(printer.awaitJobs(1, 10000).get(0).toPath());
        assertEquals(0x1b, job[0]);
        assertEquals('E', job[1]);
    }

    @Test
    public void anAppUpdateFromCode9To10UpgradesTheEngine() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionCode = 10;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.getSharedPreferences("aPref", Context.MODE_MULTI_PROCESS).edit().putString("aVer", "9-" + info.versionName).commit();
        assertTrue(new CoreInstaller(app).isUpgradeNeeded());
    }

    @Test(timeout = 120000)
    public void printsTheTestPageAndTheHistoryShowsTheStates() throws Exception {
        final List<Integer> states = new ArrayList<Integer>();
        client.setJobListener((token, state) -> states.add(state));
        PrintJob lab = addPrinter("Lab");
        // The built-in test page (a picture), which the licence check lets past.
        long jobId = lab.getJobCount();
        assertTrue(jobId > 0);
        assertEquals(32, awaitState(jobId, 16, 32));
        assertEquals(1, printer.awaitJobs(1, 10000).size());
        HistoryItem done = client.getJob(jobId);
        assertEquals("Lab", done.getPath());
        assertNotNull(done.getDate());
        // State changes reach the job listener through the client's broadcast receiver (the last
        // two: a job an earlier test cancelled may still report its end).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(4, 32), states.subList(states.size() - 2, states.size()));
        assertTrue(client.setJobLimit(done.getPath(), jobId));
        assertNull(client.getJob(jobId));
    }

    @Test(timeout = 120000)
    public void cancelsAPrintingAndAWaitingJob() throws Exception {
        PrintJob queue = addPrinter("Busy");
        printer.hold(true);
        long printing = queue.getJobCount();
        long waiting = queue.getJobCount();
        // The first job reaches the printer, which is still busy with it; the second waits.
        printer.awaitJobs(1, 30000);
        assertEquals(4, client.getJob(printing).getStatus());
        assertEquals(1, client.getJob(waiting).getStatus());
        assertTrue(client.setJobPriority("Busy", waiting));
        assertTrue(client.setJobPriority("Busy", printing));
        assertEquals(8, awaitState(printing, 8));
        printer.hold(false);
        ArrayList<HistoryItem> history = client.listJobsByName("Busy", 63);
        assertEquals(2, history.size());
        for (HistoryItem job : history) {
            assertEquals(8, job.getStatus());
        }
        // A job that has ended can't be cancelled again.
        assertFalse(client.setJobPriority("Busy", printing));
        assertEquals(1, printer.jobs().size());
    }

    @Test(timeout = 120000)
    public void installsAnOpenPrintingDriverFromPpdOMatic() throws Exception {
        PpdOMaticHost ppds = new PpdOMaticHost(0);
        set("starprint.ppdomatic.url", ppds.url());
        try {
            assertNotNull(addPrinter("Online", MODEL, "HP LaserJet 4 (OpenPrinting ljet4)"));
            // The PPD it sent gives the printer's page measures.
            assertArrayEquals(new float[] {612, 792, 18, 36, 594, 756},
                    entries(client.getPrinterMatrix("Online", "Letter")), 0);
        } finally {
            ppds.stop();
        }
    }

    @Test(timeout = 120000)
    public void printsThroughTheRenderServer() throws Exception {
        RenderHost render = new RenderHost(0);
        set("starprint.render.host", render.host());
        try {
            // The server's driver list joins the catalogue; its driver comes from the server.
            addPrinter("Remote", "Kyocera FS-1020D", "Kyocera FS-1020D (Render Server)");
            assertEquals(1, render.count("/drv/get"));
            assertEquals(1, render.count("GET_DRIVER"));
            long jobId = print("Remote", pdf(1));
            assertEquals(32, awaitState(jobId, 16, 32));
            // The server rendered the document into PCL XL, which the engine sent on to the printer.
            byte[] job = Files.readAllBytes(printer.awaitJobs(1, 10000).get(0).toPath());
            assertEquals(1, EngineSession.count(job, ") HP-PCL XL".getBytes()));
            assertEquals(1, render.count("content"));
        } finally {
            render.stop();
        }
    }

    @Test(timeout = 60000)
    public void reportsADriverRatingToTheReportServer() throws Exception {
        ReportHost reports = new ReportHost(new File(app.getCacheDir(), "reports"), 0);
        set("starprint.report.url", reports.url());
        try {
            addPrinter("Rated");
            // The app's rating of a printer's driver (1: better) goes into the engine's driver log,
            assertTrue(client.sendCommand("Rated", 1, null));
            // which the engine sends to the report server once the device is on a network.
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
            shadowOf(Looper.getMainLooper()).idle();
            File report = null;
            while (report == null) {
                for (File f : reports.reports()) {
                    if (f.getName().startsWith("reportDriver2")) {
                        report = f;
                    }
                }
                Thread.sleep(50);
            }
            assertTrue(new String(Files.readAllBytes(report.toPath()), "UTF-8").contains(MODEL + ";cups:1:0;nb"));
        } finally {
            reports.stop();
        }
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
        // (PrinterManager.getDriverManager).
        PrinterManager.getInstance(null).getDriverManager().onStatus("Lab", 1L, "media-empty,door-open");
        assertEquals(Arrays.asList("media-empty", "door-open"), states);
    }

    @Test(timeout = 60000)
    public void searchesUsbPrintersAndDrivers() throws Exception {
        EngineSession.Search search = EngineSession.search(client, 4, EngineSession::idle);
        assertNotNull(search.started);
        assertEquals(search.started, search.stopped);
        // The driver catalogue: makers, and the drivers for a model, the one it was tried with first.
        assertEquals("Common", client.listDriverNames().get(0));
        ArrayList<PrintDevice> drivers = client.searchDevices(-30, MODEL);
        assertTrue(drivers.get(0).getName().startsWith("HP LaserJet Series PCL 4/5-r01.1"));
        assertEquals(3, drivers.get(0).getRating());
        assertNull(client.searchDevices(-30, "Nonesuch 9"));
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
