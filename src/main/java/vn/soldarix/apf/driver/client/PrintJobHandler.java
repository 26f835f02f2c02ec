/*
 * Drives a print job from the server's side. Each text message names a CMD: SUBMIT_JOB makes the
 * owning PrintJobClient send its job request, and UPLOAD_FILE makes it stream the print content.
 * Each binary message is unzipped and written to the client's output stream.
 */
package vn.soldarix.apf.driver.client;

import com.neovisionaries.ws.client.WebSocket;
import com.soldarix.render_server.api.RSLibUtils;
import com.soldarix.render_server.api.param.CMD;

import java.io.IOException;

import vn.soldarix.apf.socket.SocketListener;

/**
 * Handles socket message from a {@link PrintJobClient} client.
 * 
 */
class PrintJobHandler extends SocketListener {

    final PrintJobClient owner;

    PrintJobHandler(PrintJobClient op) {
        super(op);
        owner = op;
    }

    @Override
    public void onTextMessage(WebSocket conn, String command) {
        // Unlike in PpdReceiver, an unknown command name is not caught here, so valueOf's
        // IllegalArgumentException leaves this method.
        final CMD cmd = CMD.valueOf(command);
        switch (cmd) {
        case SUBMIT_JOB:
            owner.submitJob();
            break;
        case UPLOAD_FILE:
            owner.uploadContent();
            break;
        default:
            break;
        }
    }

    /**
     * Write data from server to output stream.
     */
    @Override
    public void onBinaryMessage(WebSocket conn, byte[] data) throws IOException {
        // Decompress
        byte[] decompressedData = RSLibUtils.unzipByteArray(data, 0, data.length);
        // Write to output stream
        owner.outputStream.write(decompressedData, 0, decompressedData.length);
    }

    @Override
    protected void onClosed(WebSocket conn) {
        // Nothing to do
    }
}
