/*
 * Sends buffered print content over the owning PrintJobClient's socket: each chunk the buffer
 * hands to sendData goes out as one binary frame, and uploadContent then ends the message with a
 * final frame.
 */
package vn.soldarix.apf.driver.client;

import com.soldarix.render_server.api.SocketBuffer;

import vn.soldarix.apf.socket.BinaryFrame;

/**
 * Overrides sendData function to directly send websocket data.
 */
class ContentBuffer extends SocketBuffer {

    final PrintJobClient   owner;

    private BinaryFrame    chunk = null;

    ContentBuffer(PrintJobClient owner) {
        this.owner = owner;
    }

    @Override
    protected void sendData(byte[] buffer, int offset, int length) {
        chunk = new BinaryFrame(mIsFirst);
        chunk.setRange(buffer, offset, length);
        owner.socket.sendFrame(chunk);
    }
}
