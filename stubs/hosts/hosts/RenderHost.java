// Stand-in for the engine's render/driver server (driver/ServerConfig, a hidden host), on one
// port as the engine expects:
//   POST /drv/version: the driver list's version; POST /drv/get: the driver list (JSON RSDriver);
//   ws://host/prtmanager (WebSocket): GET_DRIVER sends RECEIVE_PPD, the driver's PPD and an empty
//   frame; ADD_PRINTER, SUBMIT_JOB (answered SUBMIT_JOB, UPLOAD_FILE) and the uploaded content
//   (deflated blocks) are rendered with Ghostscript into PCL XL for the printer, sent back in
//   deflated blocks; the server then closes with 1000 (or with the engine's error code).
// Its drivers' PPDs end the filter chain in the engine's online render step (ors).
// Point the engine at it with -Dstarprint.render.host=127.0.0.1:<port>; started by EngineHosts.
package hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class RenderHost {
    /** The drivers it serves: ID, maker, model, package ID. */
    static final Object[][] DRIVERS = {{501L, "Kyocera", "Kyocera FS-1020D (Render Server)", 7L}};

    /** What /drv/version answers. */
    public volatile String version = "1";

    private final ServerSocket server;
    private final Map<String, Integer> requests = new HashMap<String, Integer>();

    public RenderHost(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "render-host");
        accept.setDaemon(true);
        accept.start();
    }

    public String host() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** How often each request (/drv/get, GET_DRIVER, ...) came. */
    public synchronized int count(String request) {
        Integer n = requests.get(request);
        return n == null ? 0 : n;
    }

    private synchronized void counted(String request) {
        requests.put(request, count(request) + 1);
    }

    public void stop() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "render-host-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c < 0 && line.size() == 0 ? null : line.toString("ISO-8859-1");
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String request = readLine(in);
            if (request == null) {
                return;
            }
            Map<String, String> headers = new HashMap<String, String>();
            String line;
            while ((line = readLine(in)) != null && line.length() != 0) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            String path = request.split(" ")[1];
            // The upgrade is answered from Sec-WebSocket-Key alone, using the RFC 6455 accept
            // hash; this stub checks neither Sec-WebSocket-Version nor any subprotocol or
            // extension request, which RFC 6455 has a server check or negotiate.
            if ("websocket".equalsIgnoreCase(headers.get("upgrade")) && path.endsWith("/prtmanager")) {
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                        (headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                new Session(new DataInputStream(in), out).run();
                return;
            }
            String length = headers.get("content-length");
            if (length != null) {
                new DataInputStream(in).readFully(new byte[Integer.parseInt(length)]);
            }
            String body = null;
            if (path.equals("/drv/version")) {
                body = version;
            } else if (path.equals("/drv/get")) {
                JsonArray list = new JsonArray();
                for (Object[] d : DRIVERS) {
                    JsonObject drv = new JsonObject();
                    drv.addProperty("ID", (Long) d[0]);
                    drv.addProperty("maker", (String) d[1]);
                    drv.addProperty("model", (String) d[2]);
                    drv.addProperty("pkgID", (Long) d[3]);
                    list.add(drv);
                }
                body = list.toString();
            }
            counted(path);
            byte[] answer = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
            out.write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: "
                    + (body != null && body.startsWith("[") ? "application/json" : "text/plain")
                    + "\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(answer);
            out.flush();
        } catch (Exception e) {
            // the client went away
        }
    }

    /** One WebSocket connection: frames in and out, and the engine's commands. */
    private final class Session {
        private final DataInputStream in;
        private final OutputStream out;
        private Object[] driver;

        Session(DataInputStream in, OutputStream out) {
            this.in = in;
            this.out = out;
        }

        void run() throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            int type = 0;
            while (true) {
                int b0 = in.read();
                if (b0 < 0) {
                    return;
                }
                int b1 = in.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) {
                    len = in.readUnsignedShort();
                } else if (len == 127) {
                    len = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) len];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int op = b0 & 0x0f;
                // A Close frame ends the session here without the Close frame that RFC 6455 has an
                // endpoint send back; fragments are joined, but the reserved bits and the client's
                // mask bit are never checked.
                if (op == 8) {
                    return;
                }
                if (op == 9) {
                    send(10, payload);
                    continue;
                }
                if (op != 0) {
                    type = op;
                    message.reset();
                }
                message.write(payload);
                if ((b0 & 0x80) != 0) {
                    if (type == 1) {
                        onText(message.toString("UTF-8"));
                    } else {
                        onContent(message.toByteArray());
                    }
                }
            }
        }

        private synchronized void send(int op, byte[] payload) throws IOException {
            out.write(0x80 | op);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write((int) ((long) payload.length >> (8 * i)) & 0xff);
                }
            }
            out.write(payload);
            out.flush();
        }

        private void close(int code) throws IOException {
            send(8, new byte[] {(byte) (code >> 8), (byte) code});
        }

        private void onText(String text) throws IOException {
            JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
            String cmd = msg.get("cmd").getAsString();
            JsonObject data = JsonParser.parseString(msg.get("mData").getAsString()).getAsJsonObject();
            counted(cmd);
            if (cmd.equals("GET_DRIVER") || cmd.equals("ADD_PRINTER")) {
                driver = null;
                for (Object[] d : DRIVERS) {
                    // In this stub the driver ID is looked up in the fixed one-entry DRIVERS
                    // table, so any other ID fails with the close codes below.
                    if (d[0].equals(data.get("ID").getAsLong())) {
                        driver = d;
                    }
                }
            }
            if (cmd.equals("GET_DRIVER")) {
                if (driver == null) {
                    close(1); // ErrorCode.PPD_GEN_FAILED
                    return;
                }
                send(1, "RECEIVE_PPD".getBytes(StandardCharsets.UTF_8));
                send(2, StandInPpd.of((String) driver[1], (String) driver[2], "application/vnd.cups-pdf 0 ors")
                        .getBytes(StandardCharsets.ISO_8859_1));
                send(2, new byte[0]);
                close(1000);
            } else if (cmd.equals("ADD_PRINTER")) {
                if (driver == null) {
                    close(5); // ErrorCode.PRINTER_ADD_FAILED
                } else {
                    send(1, "SUBMIT_JOB".getBytes(StandardCharsets.UTF_8));
                }
            } else if (cmd.equals("SUBMIT_JOB")) {
                send(1, "UPLOAD_FILE".getBytes(StandardCharsets.UTF_8));
            }
        }

        /** The uploaded content, in deflated blocks one after another, rendered and sent back. */
        private void onContent(byte[] zipped) throws IOException {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            int offset = 0;
            try {
                while (offset < zipped.length) {
                    Inflater inflater = new Inflater();
                    inflater.setInput(zipped, offset, zipped.length - offset);
                    byte[] buf = new byte[8192];
                    while (!inflater.finished()) {
                        int n = inflater.inflate(buf);
                        if (n == 0 && inflater.needsInput()) {
                            throw new DataFormatException("cut short");
                        }
                        content.write(buf, 0, n);
                    }
                    offset = zipped.length - inflater.getRemaining();
                    inflater.end();
                }
            } catch (DataFormatException e) {
                close(7); // ErrorCode.PRINT_CONTENT_RECEIVE_FAILED
                return;
            }
            counted("content");
            File input = File.createTempFile("render", ".in");
            File output = File.createTempFile("render", ".pxl");
            try {
                Files.write(input.toPath(), content.toByteArray());
                // In this stub every upload is rendered as monochrome PCL XL at 150 dpi on A4 by
                // Ghostscript, with fixed settings that ignore which driver was added and any job
                // options sent.
                Process gs = new ProcessBuilder("gs", "-q", "-dSAFER", "-dBATCH", "-dNOPAUSE", "-sDEVICE=pxlmono",
                        "-r150", "-sPAPERSIZE=a4", "-sOutputFile=" + output.getPath(), input.getPath())
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (gs.waitFor() != 0 || output.length() == 0) {
                    close(4); // ErrorCode.PRINT_BINARY_GET_FAILED
                    return;
                }
                byte[] printed = Files.readAllBytes(output.toPath());
                for (int i = 0; i < printed.length; i += 6 * 1024) {
                    send(2, deflate(Arrays.copyOfRange(printed, i, Math.min(printed.length, i + 6 * 1024))));
                }
                close(1000);
            } catch (InterruptedException e) {
                close(9); // ErrorCode.INTERNAL_SERVER_ERROR
            } finally {
                input.delete();
                output.delete();
            }
        }
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }
}
