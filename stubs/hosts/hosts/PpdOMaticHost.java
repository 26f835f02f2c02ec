// Stand-in for OpenPrinting's ppd-o-matic.cgi (https://www.openprinting.org/ppd-o-matic.cgi,
// core/driver/DriverUtils), which the engine downloads an online driver's PPD from: answers
// ?printer=<id>&driver=<driver> with a PPD for that printer taking PCL (rastertohp), and 404 when
// either is missing. Point the engine at it with
// -Dstarprint.ppdomatic.url=http://127.0.0.1:<port>/ppd-o-matic.cgi; started by EngineHosts.
package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PpdOMaticHost {
    private final HttpServer server;

    public PpdOMaticHost(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ppd-o-matic.cgi", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ppd-o-matic.cgi";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String printer = query.get("printer");
        byte[] answer;
        int code;
        if (printer == null || query.get("driver") == null) {
            code = 404;
            answer = "no such printer or driver".getBytes(StandardCharsets.UTF_8);
        } else {
            code = 200;
            String[] parts = printer.split("-", 2);
            String model = (parts[0] + " " + (parts.length > 1 ? parts[1] : "")).replace('_', ' ').trim();
            // The PPD is built from the printer ID alone, split at the first hyphen into maker and
            // model (printer=HP-LaserJet_4 gives maker HP, model "HP LaserJet 4"), and always uses
            // the rastertohp filter, whereas OpenPrinting's service builds the named driver's own
            // PPD.
            answer = StandInPpd.of(parts[0], model + " (" + query.get("driver") + ")",
                    "application/vnd.cups-raster 50 rastertohp").getBytes(StandardCharsets.ISO_8859_1);
        }
        ex.sendResponseHeaders(code, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }
}
