// Stand-in for a network printer's Bonjour announcement (mDNS / DNS-SD): announces a raw-socket
// printer (the SocketPrinterHost stand-in) as a _pdl-datastream._tcp service with the TXT keys
// printers send (ty, product, usb_MFG, usb_MDL, pdl), through JmDNS bound to 127.0.0.1, so the
// announcement never leaves this machine. The engine's Bonjour search (JmDNS.create() in
// BonjourSearchThread) finds it when its own JmDNS is bound to loopback too: JmDNS's setting
// -Dnet.mdns.interface=127.0.0.1 (surefire sets it for every test; without it JmDNS picks the
// first network interface and multicasts there).
// Start: BonjourPrinterHost <port> [name], beside a socket printer on that port.
package hosts;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class BonjourPrinterHost implements Closeable {
    public static final String SERVICE_TYPE = "_pdl-datastream._tcp.local.";

    private final JmDNS jmdns;

    /** Announces the printer listening on 127.0.0.1:port under its name, maker and model. */
    public BonjourPrinterHost(String name, int port, String maker, String model) throws IOException {
        jmdns = JmDNS.create(InetAddress.getByName("127.0.0.1"), "printer-stand-in");
        Map<String, String> txt = new HashMap<String, String>();
        txt.put("txtvers", "1");
        txt.put("ty", maker + " " + model);
        txt.put("product", "(" + maker + " " + model + ")");
        txt.put("usb_MFG", maker);
        txt.put("usb_MDL", model);
        txt.put("pdl", "application/vnd.hp-PCL");
        jmdns.registerService(ServiceInfo.create(SERVICE_TYPE, name, port, 0, 0, txt));
    }

    @Override
    public void close() throws IOException {
        jmdns.unregisterAllServices();
        jmdns.close();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        BonjourPrinterHost host = new BonjourPrinterHost(args.length > 1 ? args[1] : "Stand-in Laser", port,
                "HP", "LaserJet 4");
        System.out.println("Announced socket://127.0.0.1:" + port + " as " + SERVICE_TYPE + " on 127.0.0.1;"
                + " run the app with -Dnet.mdns.interface=127.0.0.1");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                host.close();
            } catch (IOException ignored) {
            }
        }));
        Thread.currentThread().join();
    }
}
