package vn.soldarix.apf.core.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import hosts.BonjourPrinterHost;
import hosts.SocketPrinterHost;
import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.EngineSession;
import vn.soldarix.apf.sdk.PrintJob;
import vn.soldarix.apf.sdk.PrintServiceClient;

/** The socket printer stand-in, announced over Bonjour on loopback, through the engine's Bonjour search. */
@RunWith(RobolectricTestRunner.class)
public class BonjourPrinterTest {
    private Application app;
    private PrintServiceClient client;
    /**
     * Holds the property's earlier value, or null if it was unset, so disconnect() can restore it.
     */
    private String mdnsInterface;

    @Before
    public void connect() {
        app = RuntimeEnvironment.getApplication();
        // The engine's JmDNS on loopback only (JmDNS's own setting; surefire sets it for every test).
        mdnsInterface = System.setProperty("net.mdns.interface", "127.0.0.1");
        client = EngineSession.connect();
    }

    @After
    public void disconnect() {
        client.disconnect();
        // With no earlier value the property is cleared, so the loopback setting does not leak
        // into later tests in the same JVM.
        if (mdnsInterface == null) {
            System.clearProperty("net.mdns.interface");
        } else {
            System.setProperty("net.mdns.interface", mdnsInterface);
        }
    }

    @Test(timeout = 60000)
    public void findsTheAnnouncedSocketPrinterAndAddsIt() throws Exception {
        // printer.port() supplies the port that both the announcement and the expected device URI
        // use.
        SocketPrinterHost printer = new SocketPrinterHost(new File(app.getCacheDir(), "printed"), 0);
        BonjourPrinterHost bonjour = new BonjourPrinterHost("Office Laser", printer.port(), "HP", "LaserJet 4");
        try {
            ApfPackageInfo socket = null;
            // The search may report other entries. The loop keeps the one whose version joins the
            // announced maker and model, "HP" + "LaserJet 4"; if several match, the last one wins.
            for (ApfPackageInfo info : EngineSession.search(client, 2, EngineSession::idle).found) {
                if ("HP LaserJet 4".equals(info.getVersion())) {
                    socket = info;
                }
            }
            assertNotNull(socket);
            // The URI is built from the loopback address and the socket printer's port, not from
            // the announced name.
            assertEquals("socket://127.0.0.1:" + printer.port(), socket.getPackageName());
            String key = EngineSession.driverKey(client, socket.getVersion(), "HP LaserJet Series PCL 4/5");
            // The add-printer dialog: the driver for the model it announced, the printer at its address.
            PrintJob added = client.sendRequestWithToken(socket, "Office", key);
            // The key of the added printer is its device URI.
            assertEquals(socket.getPackageName(), added.getKey());
        } finally {
            // Runs even when an assertion fails, so the announcement and the listening socket
            // never outlive the test.
            bonjour.close();
            printer.close();
        }
    }
}
