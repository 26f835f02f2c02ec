// Stand-in for the engine's report server (http://203.0.113.10:8086, core/report): answers the
// connection check on "/" and accepts and stores the reports POSTed to /LogService/reportDevice
// and /LogService/reportDriver2, each body as <folder>/<report>-<n>.txt.
// Point the engine at it with -Dstarprint.report.url=http://127.0.0.1:<port>; started by EngineHosts.
package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ReportHost {
    private final File folder;
    private final HttpServer server;
    private final List<File> reports = new ArrayList<File>();

    public ReportHost(File folder, int port) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The reports stored so far. */
    public synchronized List<File> reports() {
        return new ArrayList<File>(reports);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 404;
        if (path.equals("/")) {
            code = 200;
        } else if ("POST".equals(ex.getRequestMethod())
                && (path.equals("/LogService/reportDevice") || path.equals("/LogService/reportDriver2"))) {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            synchronized (this) {
                // In this stub each body is saved as sent and never parsed, so any content gets
                // the same OK answer; the file is named by the last path segment plus a running
                // number shared by both report kinds (reportDevice-1.txt, then
                // reportDriver2-2.txt).
                File report = new File(folder, path.substring(path.lastIndexOf('/') + 1) + "-" + (reports.size() + 1) + ".txt");
                Files.write(report.toPath(), body);
                reports.add(report);
            }
            code = 200;
        }
        byte[] answer = (code == 200 ? "{\"result\":\"OK\"}" : "not found").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }
}
