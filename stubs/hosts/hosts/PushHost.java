// Stand-in for the app's push registration server (its address is hidden in the app and stays
// hidden): takes the multipart form posts of PushNotifier.postMultipart (action "reg" or "unreg",
// reg_id, dv_id, market, ...), records the fields of each, and answers 200 with a small JSON body.
// Start: PushHost <port>, then point the app at it with -Dstarprint.push.url=http://127.0.0.1:<port>/
package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushHost {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=([^;\\s]+)");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final HttpServer server;
    private final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();
    private boolean print = false;

    public PushHost(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the app (setting starprint.push.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The fields of each post received so far, in order. */
    public synchronized List<Map<String, String>> posts() {
        return new ArrayList<Map<String, String>>(posts);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
        int status = 400;
        if ("POST".equals(exchange.getRequestMethod()) && boundary.find()) {
            Map<String, String> fields = new LinkedHashMap<String, String>();
            for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
                int blank = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(part);
                if (blank >= 0 && name.find() && name.start() < blank) {
                    String value = part.substring(blank + 4);
                    fields.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
                }
            }
            synchronized (this) {
                posts.add(fields);
            }
            if (print) {
                System.out.println("post: " + fields);
            }
            status = 200;
        }
        byte[] answer = (status == 200 ? "{\"result\":\"ok\"}" : "{\"result\":\"bad request\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        PushHost host = new PushHost(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        host.print = true;
        System.out.println("push registration server at " + host.url());
    }
}
