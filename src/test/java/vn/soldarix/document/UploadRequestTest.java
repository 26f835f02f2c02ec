/*
 * Runs UploadRequest against a loopback HTTP server and checks both its success path and its early
 * failures. The first test starts a JDK HttpServer on a free port that records the query string
 * and raw request body, answers "stored" and is stopped in finally; it then expects execute() to
 * return that reply with error code 0. It also expects the form fields to arrive as the query and
 * the file to go in a named multipart part. The second test expects execute() to give null with a
 * distinct code for a missing file, an empty field name and an earlier cancel().
 */
package vn.soldarix.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadRequestTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileIsPostedWithItsFieldsAndTheReplyRead() throws Exception {
        final StringBuilder seen = new StringBuilder();
        // Port 0 makes the system choose a free port, which the test reads back through
        // getAddress().getPort() when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                // Reads to end of stream, so the whole multipart body is captured before the reply
                // is sent.
                for (int b; (b = in.read()) != -1; ) body.write(b);
                // Stored as "query|body", so the checks below can tell the query apart from the
                // body; with one field the query must be exactly user=u1.
                seen.append(exchange.getRequestURI().getQuery()).append('|').append(body.toString("UTF-8"));
                byte[] reply = "stored".getBytes(StandardCharsets.UTF_8);
                // The 6-byte length is declared up front, so the client gets a fixed
                // Content-Length rather than a chunked reply.
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        server.start();
        try {
            File doc = tmp.newFile("doc.pdf");
            FileOutputStream out = new FileOutputStream(doc);
            out.write("PDFDATA".getBytes(StandardCharsets.UTF_8));
            out.close();
            UploadRequest request = new UploadRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/upload",
                    Arrays.asList(new FormField("user", "u1")), doc.getPath(), "file", "doc.pdf");

            assertEquals("stored", request.execute());
            assertEquals(0, request.getErrorCode());
            assertTrue(seen.toString(), seen.toString().startsWith("user=u1|"));
            assertTrue(seen.toString(), seen.toString().contains("name=\"file\"; filename=\"doc.pdf\""));
            assertTrue(seen.toString(), seen.toString().contains("PDFDATA"));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void badInputAndCancellingGiveTheirCodesWithoutSending() throws Exception {
        String url = "http://127.0.0.1:9/upload";
        // The path names nothing in the temporary folder, which gives code 2.
        UploadRequest missingFile = new UploadRequest(url, null, new File(tmp.getRoot(), "none.pdf").getPath(), "file", "none.pdf");
        assertNull(missingFile.execute());
        assertEquals(2, missingFile.getErrorCode());

        File doc = tmp.newFile("doc.pdf");
        FileOutputStream out = new FileOutputStream(doc);
        // One byte makes the file exist, so the only fault left in the next request is the empty
        // field name, code 1.
        out.write(1);
        out.close();
        UploadRequest noField = new UploadRequest(url, null, doc.getPath(), "", "doc.pdf");
        assertNull(noField.execute());
        assertEquals(1, noField.getErrorCode());

        UploadRequest cancelled = new UploadRequest(url, null, doc.getPath(), "file", "doc.pdf");
        // A cancel() made before execute() is still honoured: execute() returns null with code 7.
        cancelled.cancel();
        assertNull(cancelled.execute());
        assertEquals(7, cancelled.getErrorCode());
    }
}
