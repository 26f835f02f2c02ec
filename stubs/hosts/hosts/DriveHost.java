// Stand-in for the Google Drive v2 server (not to be had here): serves one local folder through
// the calls the app makes - children list, file get and download - on this machine.
// Ids are the base64url of the path under the folder; "root" is the folder itself.
// A file named "<title>.gdoc" stands for a Google Docs document titled <title>: it has no
// download URL, only export links, and its PDF export serves the file's bytes.
// Start: DriveHost <folder> <port>, then point the client at it with
// -Dstarprint.drive.rootUrl=http://127.0.0.1:<port>/
package hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

public class DriveHost {
    static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    static final String DOCS_MIME = "application/vnd.google-apps.document";
    static final String DOCS_SUFFIX = ".gdoc";

    private final File folder;
    private final HttpServer server;

    public DriveHost(File folder, int port) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The root URL to give the Drive client. */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private String idOf(File f) {
        if (f.equals(folder)) {
            return "root";
        }
        String rel = folder.toPath().relativize(f.toPath()).toString();
        return Base64.getUrlEncoder().withoutPadding().encodeToString(rel.getBytes(StandardCharsets.UTF_8));
    }

    /** The file an id names, or null when it names nothing inside the folder. */
    private File fileOf(String id) throws IOException {
        if ("root".equals(id)) {
            return folder;
        }
        File f;
        try {
            f = new File(folder, new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8)).getCanonicalFile();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return f.toPath().startsWith(folder.toPath()) && f.exists() ? f : null;
    }

    private JsonObject describe(File f) {
        JsonObject json = new JsonObject();
        json.addProperty("kind", "drive#file");
        json.addProperty("id", idOf(f));
        json.addProperty("title", f.equals(folder) ? "My Drive" : f.getName());
        json.addProperty("modifiedDate", new com.google.api.client.util.DateTime(f.lastModified()).toStringRfc3339());
        if (f.isDirectory()) {
            json.addProperty("mimeType", FOLDER_MIME);
        } else if (f.getName().endsWith(DOCS_SUFFIX)) {
            json.addProperty("title", f.getName().substring(0, f.getName().length() - DOCS_SUFFIX.length()));
            json.addProperty("mimeType", DOCS_MIME);
            JsonObject exportLinks = new JsonObject();
            exportLinks.addProperty("application/pdf", rootUrl() + "export/" + idOf(f) + "?exportFormat=pdf");
            json.add("exportLinks", exportLinks);
        } else {
            String mime = URLConnection.guessContentTypeFromName(f.getName());
            json.addProperty("mimeType", mime == null ? "application/octet-stream" : mime);
            int dot = f.getName().lastIndexOf('.');
            json.addProperty("fileExtension", dot < 0 ? "" : f.getName().substring(dot + 1));
            json.addProperty("fileSize", String.valueOf(f.length()));
            json.addProperty("downloadUrl", rootUrl() + "download/" + idOf(f));
        }
        JsonArray parents = new JsonArray();
        if (!f.equals(folder)) {
            File parent = f.getParentFile();
            JsonObject ref = new JsonObject();
            ref.addProperty("id", idOf(parent));
            ref.addProperty("isRoot", parent.equals(folder));
            parents.add(ref);
        }
        json.add("parents", parents);
        return json;
    }

    /**
     * The request method is never checked, so a DELETE, PUT or PATCH on a file's path is answered
     * as a GET would be, where the Drive API would delete or change the file.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().split("/");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        try {
            // Any non-empty bearer token passes here; Google checks the token and answers 401 for
            // one that is invalid or expired.
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= "Bearer ".length()) {
                send(exchange, 401, "application/json", error(401, "Login Required"));
            } else if (parts.length == 3 && ("download".equals(parts[1]) || "export".equals(parts[1]))
                    && fileOf(parts[2]) != null && fileOf(parts[2]).isFile()
                    && "export".equals(parts[1]) == fileOf(parts[2]).getName().endsWith(DOCS_SUFFIX)) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(fileOf(parts[2]).toPath()));
            } else if (parts.length == 6 && "drive".equals(parts[1]) && "files".equals(parts[3])
                    && "children".equals(parts[5]) && fileOf(parts[4]) != null && fileOf(parts[4]).isDirectory()) {
                // Every child is listed in one answer without nextPageToken, and q, maxResults and
                // pageToken are ignored, whereas Drive filters and pages this list.
                JsonArray items = new JsonArray();
                File[] children = fileOf(parts[4]).listFiles();
                for (File child : children == null ? new File[0] : children) {
                    JsonObject ref = new JsonObject();
                    ref.addProperty("kind", "drive#childReference");
                    ref.addProperty("id", idOf(child));
                    items.add(ref);
                }
                JsonObject list = new JsonObject();
                list.addProperty("kind", "drive#childList");
                list.add("items", items);
                send(exchange, 200, "application/json", list.toString().getBytes(StandardCharsets.UTF_8));
            } else if (parts.length == 5 && "drive".equals(parts[1]) && "files".equals(parts[3]) && fileOf(parts[4]) != null) {
                send(exchange, 200, "application/json", describe(fileOf(parts[4])).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "application/json", error(404, "File not found"));
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] error(int code, String message) {
        // The error body carries only code and message, without the errors array that Google's
        // error responses also hold.
        return ("{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        DriveHost host = new DriveHost(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Drive stand-in serving " + args[0] + " at " + host.rootUrl());
    }
}
