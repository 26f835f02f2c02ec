/*
 * Writes a driver file sent by the server over a DriverFetcher connection. The RECEIVE_PPD text
 * command opens the output file, each non-empty binary message is appended to it, and an empty
 * binary message flushes and closes it. Binary data arriving while no file is open is dropped with
 * a warning, and onClosed closes any stream still open.
 */
package vn.soldarix.apf.driver.client;

import android.util.Log;

import com.neovisionaries.ws.client.WebSocket;
import com.soldarix.lib.util.StreamCloser;
import com.soldarix.render_server.api.param.CMD;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import vn.soldarix.apf.socket.SocketListener;

class PpdReceiver extends SocketListener {

    final DriverFetcher   owner;
    private FileOutputStream fileStream = null;
    private File          outputFile;

    public PpdReceiver(DriverFetcher p, File outputFile) {
        super(p);
        owner = p;
        this.outputFile = outputFile;
    }

    @Override
    protected void onClosed(WebSocket conn) {
        StreamCloser.closeQuietly(fileStream);
    }

    @Override
    public void onTextMessage(WebSocket conn, String command) throws FileNotFoundException {
        // Parse command from server
        CMD cmd;
        try {
            // valueOf throws for an unknown name; turning that into null lets bad input be logged
            // and ignored instead of leaving the listener.
            cmd = CMD.valueOf(command);
        } catch (IllegalArgumentException e) {
            cmd = null;
        }
        if (cmd == null) {
            Log.i(owner.tag, "Server sent invalid command: " + command);
            return;
        }

        switch (cmd) {
        case RECEIVE_PPD:
            // Opening the file truncates it, so a repeated RECEIVE_PPD starts the file over.
            fileStream = new FileOutputStream(outputFile);
            break;
        default:
            Log.i(owner.tag, "Received wrong command: " + cmd);
            break;
        }
    }

    @Override
    public void onBinaryMessage(WebSocket conn, byte[] data) throws IOException {
        if (fileStream == null) {
            Log.w(owner.tag, "Received data before receiving signal command!");
            return;
        }
        else if (data == null || data.length == 0) {
            // Task complete
            fileStream.flush();
            fileStream.close();
            // Clearing the field sends any later binary data to the warning branch rather than to
            // a closed stream.
            fileStream = null;
        }
        else {
            // Write to output file
            fileStream.write(data);
        }
    }
}
