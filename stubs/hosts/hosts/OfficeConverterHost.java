// Stand-in for the online office-document conversion server the app's DocumentConverter uploads
// to (the app names no such host): a plain renderer on this machine. It takes the upload
// (POST /convert?format=pdf, multipart field "file"), reads the document's text (the XML parts of
// OOXML and OpenDocument files; the readable runs of any other file), lays it out as a PDF with
// iText and answers with the PDF's location ("files/<id>.pdf", relative to its address), which
// GET then serves. Layout, fonts, pictures and tables of the original are not reproduced.
// Start: OfficeConverterHost <port>, then point the app at it with
// -Dstarprint.office.url=http://127.0.0.1:<port>/
package hosts;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class OfficeConverterHost {
    private final HttpServer server;
    private final Map<String, byte[]> converted = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger uploads = new AtomicInteger();

    public OfficeConverterHost(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the app (setting starprint.office.url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many documents were uploaded for conversion. */
    public int uploads() {
        return uploads.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && "/convert".equals(path)) {
                convert(exchange);
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")
                    && converted.containsKey(path.substring(7))) {
                send(exchange, 200, "application/pdf", converted.get(path.substring(7)));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void convert(HttpExchange exchange) throws Exception {
        String query = exchange.getRequestURI().getQuery();
        if (query == null || !query.contains("format=pdf")) {
            send(exchange, 400, "text/plain", "only format=pdf".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        byte[] body = readAll(exchange.getRequestBody());
        String[] upload = boundary.find() ? filePart(body, boundary.group(1)) : null;
        if (upload == null) {
            send(exchange, 400, "text/plain", "no file part".getBytes(StandardCharsets.UTF_8));
            return;
        }
        uploads.incrementAndGet();
        byte[] content = upload[1].getBytes(StandardCharsets.ISO_8859_1);
        String id = Integer.toHexString(uploads.get()) + "-" + Long.toHexString(System.nanoTime()) + ".pdf";
        converted.put(id, render(upload[0], text(content)));
        send(exchange, 200, "text/plain", ("files/" + id).getBytes(StandardCharsets.UTF_8));
    }

    /** {file name, content as ISO-8859-1} of the multipart field "file", or null. */
    private static String[] filePart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            if (!headers.matches("(?is).*name=\"file\".*")) {
                continue;
            }
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return new String[] {name.find() ? name.group(1) : "document", content};
        }
        return null;
    }

    /** The document's text, one paragraph a line. */
    static List<String> text(byte[] content) throws IOException {
        List<String> lines = new ArrayList<String>();
        if (content.length > 1 && content[0] == 'P' && content[1] == 'K') {
            // OOXML (word/document.xml, xl/sharedStrings.xml, ppt/slides/slideN.xml) or
            // OpenDocument (content.xml): the text parts in name order
            Map<String, String> parts = new TreeMap<String, String>();
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
                    String n = e.getName();
                    if (n.equals("word/document.xml") || n.equals("xl/sharedStrings.xml")
                            || n.matches("ppt/slides/slide\\d+\\.xml") || n.equals("content.xml")) {
                        parts.put(n, new String(readAll(zip), StandardCharsets.UTF_8));
                    }
                }
            }
            for (String xml : parts.values()) {
                String marked = xml.replaceAll("</(w:p|a:p|text:p|text:h|si|table:table-row)>", "\n")
                        .replaceAll("<(w:tab|text:tab)/>", " ").replaceAll("<[^>]*>", "");
                for (String line : unescape(marked).split("\n")) {
                    if (!line.trim().isEmpty()) {
                        lines.add(line.trim());
                    }
                }
            }
        } else {
            // other files: the runs of readable characters
            Matcher run = Pattern.compile("[\\x20-\\x7e\\t]{4,}").matcher(new String(content, StandardCharsets.ISO_8859_1));
            while (run.find()) {
                lines.add(run.group().trim());
            }
        }
        return lines;
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    private static byte[] render(String title, List<String> lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document pdf = new Document(PageSize.A4);
        PdfWriter.getInstance(pdf, out);
        pdf.open();
        pdf.add(new Paragraph(title, new Font(Font.HELVETICA, 14, Font.BOLD)));
        for (String line : lines) {
            pdf.add(new Paragraph(line));
        }
        if (lines.isEmpty()) {
            pdf.add(new Paragraph(" "));
        }
        pdf.close();
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        OfficeConverterHost host = new OfficeConverterHost(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("office converter: " + host.baseUrl());
    }
}
