package vn.soldarix.apf.core.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import hosts.BluetoothPrinterHost;
import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.EngineSession;
import vn.soldarix.apf.sdk.PrintJob;
import vn.soldarix.apf.sdk.PrintServiceClient;

/** A Bluetooth printer through the engine's Bluetooth search (BluetoothSearch) and its Bluetooth print backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothPrinterHost.class)
public class BluetoothPrinterTest {
    private static final String ADDRESS = "00:1B:A9:4C:2E:10";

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
    }

    /** The app's Bluetooth search (transport 8) until it ends, the search's 30 s passing on the main looper's clock. */
    private List<ApfPackageInfo> searchBluetooth() throws Exception {
        return EngineSession.search(client, 8, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))).found;
    }

    private PrintJob addPrinter(ApfPackageInfo device, String name) {
        return EngineSession.addPrinter(client, device, name, "HP LaserJet Series PCL 4/5");
    }

    @Test(timeout = 120000)
    public void findsAPairedPrinterAndPrintsTheTestPageToIt() throws Exception {
        BluetoothPrinterHost.Printer printer = BluetoothPrinterHost.pair(ADDRESS, "HP LaserJet 4");
        List<ApfPackageInfo> found = searchBluetooth();
        assertEquals(1, found.size());
        ApfPackageInfo bt = found.get(0);
        // Maker and model from the printer's name, the address its URI.
        assertEquals("HP", bt.getName());
        assertEquals("HP LaserJet 4", bt.getVersion());
        assertEquals("bluetooth://" + ADDRESS, bt.getPackageName());
        PrintJob added = addPrinter(bt, "Desk BT");
        assertNotNull(added);
        // The built-in test page (a picture), which the licence check lets past.
        long jobId = added.getJobCount();
        assertTrue(jobId > 0);
        assertEquals(32, EngineSession.awaitState(client, jobId, 16, 32));
        // PCL from the driver's filter, written to the RFCOMM socket: the picture's one page.
        byte[] job = printer.awaitJobs(1, 10000).get(0);
        assertEquals(0x1b, job[0]);
        assertEquals('E', job[1]);
        assertEquals(1, EngineSession.count(job, "\033*r1A".getBytes()));
    }

    @Test(timeout = 120000)
    public void withTheAdapterOffNothingIsFoundAndNothingPrints() throws Exception {
        BluetoothPrinterHost.Printer printer = BluetoothPrinterHost.pair(ADDRESS, "HP LaserJet 4");
        PrintJob added = addPrinter(new ApfPackageInfo("HP", "HP LaserJet 4", "bluetooth://" + ADDRESS, null, null),
                "Desk BT");
        assertNotNull(added);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The search ends at once; the printer does not answer, so the job is refused.
        assertEquals(0, searchBluetooth().size());
        assertEquals(-1, added.getJobCount());
        assertEquals(0, printer.jobs().size());
    }
}
