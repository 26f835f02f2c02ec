package vn.soldarix.apf.core.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import hosts.UsbPermissionDialog;
import hosts.UsbPrinterHost;
import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.EngineSession;
import vn.soldarix.apf.sdk.PrintServiceClient;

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
        client = EngineSession.connect();
    }

    @After
    public void disconnect() {
        client.disconnect();
        UsbPrinterHost.reset();
    }

    private UsbPrinterHost.Printer attach(boolean permitted) {
        return UsbPrinterHost.attach(app, BUS_ADDRESS, 0x03f0, 0x0417, "CNBB012345", DEVICE_ID, permitted);
    }

    /**
     * The app's USB search (transport 4) until it ends; the user answers a permission dialog, if
     * one is shown, as given.
     */
    private List<ApfPackageInfo> searchUsb(boolean allow) throws Exception {
        return EngineSession.search(client, 4, () -> {
            UsbPermissionDialog.answer(app, allow);
            shadowOf(Looper.getMainLooper()).idle();
        }).found;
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
        assertNotNull(EngineSession.addPrinter(client, usb, "Desk USB", "HP LaserJet Series PCL 4/5"));
        long jobId = EngineSession.print("Desk USB", EngineSession.pdf(2, "for the USB printer"));
        assertEquals(32, EngineSession.awaitState(client, jobId, 16, 32));
        // PCL from the driver's filter, sent in bulk transfers: one raster for each page.
        byte[] job = printer.awaitJobs(1, 10000).get(0);
        assertEquals(0x1b, job[0]);
        assertEquals('E', job[1]);
        assertEquals(2, EngineSession.count(job, "\033*r1A".getBytes()));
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
