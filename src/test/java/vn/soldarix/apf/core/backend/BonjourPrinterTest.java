package vn.soldarix.apf.core.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.soldarix.starprint.AppHost;

import hosts.BonjourPrinterHost;
import hosts.SocketPrinterHost;
import vn.soldarix.apf.core.CorePrintingService;
import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.PrintDevice;
import vn.soldarix.apf.sdk.PrintJob;
import vn.soldarix.apf.sdk.PrintServiceClient;
import vn.soldarix.apf.sdk.callback.ResultCallback;

/** The socket printer stand-in, announced over Bonjour on loopback, through the engine's Bonjour search. */
@RunWith(RobolectricTestRunner.class)
public class BonjourPrinterTest {
    private Application app;
    private PrintServiceClient client;
    private String mdnsInterface;

    @Before
    public void connect() {
        app = RuntimeEnvironment.getApplication();
        // The engine's JmDNS on loopback only (JmDNS's own setting; surefire sets it for every test).
        mdnsInterface = System.setProperty("net.mdns.interface", "127.0.0.1");
        AppHost.bindEngineForEmptyKey();
        client = PrintServiceClient.getInstance(app);
        assertTrue(client.connect("", null, CorePrintingService.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void disconnect() {
        client.disconnect();
        if (mdnsInterface == null) {
            System.clearProperty("net.mdns.interface");
        } else {
            System.setProperty("net.mdns.interface", mdnsInterface);
        }
    }

    @Test(timeout = 60000)
    public void findsTheAnnouncedSocketPrinterAndAddsIt() throws Exception {
        SocketPrinterHost printer = new SocketPrinterHost(new File(app.getCacheDir(), "printed"), 0);
        BonjourPrinterHost bonjour = new BonjourPrinterHost("Office Laser", printer.port(), "HP", "LaserJet 4");
        try {
            final List<ApfPackageInfo> found = new ArrayList<ApfPackageInfo>();
            final CountDownLatch done = new CountDownLatch(1);
            client.startScan(2, new ResultCallback() {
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
                shadowOf(Looper.getMainLooper()).idle();
            }
            ApfPackageInfo socket = null;
            for (ApfPackageInfo info : found) {
                if ("HP LaserJet 4".equals(info.getVersion())) {
                    socket = info;
                }
            }
            assertNotNull(socket);
            assertEquals("socket://127.0.0.1:" + printer.port(), socket.getPackageName());
            String key = null;
            for (PrintDevice driver : client.searchDevices(-30, socket.getVersion())) {
                if (driver.getName().startsWith("HP LaserJet Series PCL 4/5")) {
                    key = driver.getUri();
                }
            }
            // The add-printer dialog: the driver for the model it announced, the printer at its address.
            PrintJob added = client.sendRequestWithToken(socket, "Office", key);
            assertEquals(socket.getPackageName(), added.getKey());
        } finally {
            bonjour.close();
            printer.close();
        }
    }
}
