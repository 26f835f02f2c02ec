package vn.soldarix.apf.driver.client;

import com.neovisionaries.ws.client.WebSocketFrame;
import com.soldarix.lib.util.StreamCloser;
import com.soldarix.render_server.api.param.CMD;
import com.soldarix.render_server.api.param.DriverInfo;
import com.soldarix.render_server.api.param.ErrorCode;
import com.soldarix.render_server.api.param.SocketMessage;
import com.soldarix.render_server.api.param.SubmitJob;

import java.io.InputStream;
import java.io.OutputStream;

import vn.soldarix.apf.driver.ServerConfig;
import vn.soldarix.apf.socket.SocketListener;
import vn.soldarix.apf.socket.WebSocketClient;

/**
 * Interacts with a Printing Service to submit a print job.
 * 
 */
public class PrintJobClient extends WebSocketClient {

    // Output stream for data received from server
    OutputStream        outputStream     = null;
    private String      clientId         = null;
    private String      printerOptions   = null;
    private InputStream contentStream    = null;
    private ErrorCode   errorCode        = null;

    public PrintJobClient() {
        // Uses the same host and path as DriverFetcher.
        super(ServerConfig.host(), "/prtmanager");
    }

    /**
     * Internal callback for sending job request.
     */
    final void submitJob() {
        // Called from PrintJobHandler when the server sends SUBMIT_JOB after the add printer
        // request. On a send failure the error code is set before the connection is closed.
        SubmitJob job = new SubmitJob();
        job.cmd = CMD.SUBMIT_JOB;
        job.clientID = clientId;
        job.mPrinterOption = printerOptions;

        try {
            socket.sendText(new SocketMessage(job.cmd, job).getJSONMessage());
            log("DEBUG: Submitted job request");
        }
        catch (Exception ioe) {
            log("ERROR: Failed to send submit job request", ioe);
            errorCode = ErrorCode.SOCKET_IO_ERROR;
            // Close the connection
            close();
        }
    }

    /**
     * Internal callback for uploading print content.
     */
    final boolean uploadContent() {
        byte streamBuffer[] = new byte[1024];
        int n;

        log("DEBUG: Sending print content ...");
        ContentBuffer contentBuffer = new ContentBuffer(this);
        try {
            // The loop ends on -1 at end of stream, and also on a zero-length read.
            while ((n = contentStream.read(streamBuffer)) > 0) {
                contentBuffer.writeData(streamBuffer, 0, n);
            }
            // Buffered content must all go out before the frame sent on the next line.
            contentBuffer.flush();
            socket.sendFrame(WebSocketFrame.createContinuationFrame().setFin(true));
            log("DEBUG: Print content sent OK");
            log("DEBUG: Waiting for data from server ...");
            return true;
        }
        catch (Exception ioe) {
            log("ERROR: Failed to send print content", ioe);
            errorCode = ErrorCode.PRINT_CONTENT_UPLOAD_FAILED;
            // Close the connection
            close();
        }
        finally {
            // The content stream is closed whether the upload succeeds or fails, so callers cannot
            // reuse it.
            StreamCloser.closeQuietly(contentStream);
        }
        return false;
    }

    /**
     * Print a content stream.
     * 
     * @param  model   printer model/make
     * @param  clientId    client ID
     * @param  contentStream      print content stream
     * @param driverId   ID of driver for printer
     * @param  printerOptions additional printer options for server
     * @return one of {@link ErrorCode} values
     */
    public ErrorCode print(String model, String clientId, long driverId, InputStream contentStream,
            String printerOptions) {
        // Reset for each call, so a value left over from an earlier print is never returned.
        errorCode = ErrorCode.UNKNOWN;
        // Save arguments into internal fields
        this.contentStream = contentStream;
        this.clientId = clientId;
        this.printerOptions = printerOptions;
        // Set listener for socket
        SocketListener handler = new PrintJobHandler(this);
        // The listener is set before open() so no server message arrives without a handler.
        socket.addListener(handler);

        // A null content stream is rejected before any connection is opened.
        if (contentStream == null) {
            errorCode = ErrorCode.INVALID_PRINT_CONTENT;
        }
        else if (!open()) {
            errorCode = ErrorCode.CONNECTING_SERVER_FAILED;
        }
        else {
            // Send add printer request
            final DriverInfo prtInfo = new DriverInfo();
            prtInfo.cmd = CMD.ADD_PRINTER;
            prtInfo.clientID = clientId;
            prtInfo.model = model;
            prtInfo.ID = driverId;

            try {
                this.socket.sendText(new SocketMessage(prtInfo.cmd, prtInfo).getJSONMessage());
                log("DEBUG: Sent add printer request: " + prtInfo.toString());
            }
            catch (Exception ioe) {
                log("ERROR: Failed to send add printer request!", ioe);
                errorCode = ErrorCode.SOCKET_IO_ERROR;
                // Close the connection
                close();
                // Returns at once without waiting on the handler's latch.
                return errorCode;
            }

            try {
                // Blocks until the handler counts down its latch. The handler's status then
                // becomes the result, replacing any code set in the callbacks.
                handler.getLatch().await();
                errorCode = handler.getStatus();
            }
            catch (Exception ie) {
                log("ERROR: Failed to submit job!", ie);
                // Also covers an interrupt while waiting.
                errorCode = ErrorCode.JAVA_THREAD_EXCEPTION;
            }
            finally {
                log("DEBUG: Finished reading data; job error = " + errorCode);
            }
        }
        return errorCode;
    }

    public void connect() {
        // Only closes any current connection; it does not open one.
        close();
    }

    /**
     * Sets internal output stream for data from server.
     */
    public void setOutputStream(OutputStream outputStream) {
        // Must be set before the server sends data, because PrintJobHandler writes each frame
        // straight to this stream.
        this.outputStream = outputStream;
    }
}
