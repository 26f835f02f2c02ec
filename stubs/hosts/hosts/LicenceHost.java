// Stand-in for the licence key server (http://203.0.113.10:8091/LicenceServer/authentication/...,
// vn.soldarix.licence): it refuses every request (register, commit, rollback, deregister) with
// 403, so no key is ever activated; it counts the requests it refused.
// Point the app at it with -Dstarprint.licence.url=http://127.0.0.1:<port>; started by EngineHosts.
package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class LicenceHost {
    private final HttpServer server;
    private final AtomicInteger refused = new AtomicInteger();

    public LicenceHost(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int refused() {
        return refused.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            in.readAllBytes();
        }
        refused.incrementAndGet();
        byte[] answer = "refused".getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(403, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }
}
