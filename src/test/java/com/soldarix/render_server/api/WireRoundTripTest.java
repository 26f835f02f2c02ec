/*
 * Round-trips data through the render server's wire helpers. SocketBuffer collects written bytes
 * and hands compressed blocks to sendData, and RSLibUtils inflates each block back. SocketMessage
 * and DriverInfo must survive conversion to JSON and back. A second test checks that bad input is
 * rejected.
 */
package com.soldarix.render_server.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.soldarix.render_server.api.param.CMD;
import com.soldarix.render_server.api.param.DriverInfo;
import com.soldarix.render_server.api.param.SocketMessage;

public class WireRoundTripTest {

    @Test
    public void bufferedBlocksInflateBackAndMessagesSurviveJson() throws IOException {
        final List<byte[]> blocks = new ArrayList<>();
        // sendData copies out only the slice from offSet for length bytes, since that slice is the
        // block.
        SocketBuffer buffer = new SocketBuffer() {
            @Override
            protected void sendData(byte[] data, int offSet, int length) {
                byte[] block = new byte[length];
                System.arraycopy(data, offSet, block, 0, length);
                blocks.add(block);
            }
        };
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        byte[] chunk = new byte[1000];
        // Seven 1000-byte chunks with a pattern (i*31 + j) that differs per chunk. These 7000
        // bytes are expected to leave as exactly two blocks once flush runs.
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < chunk.length; j++) {
                chunk[j] = (byte) (i * 31 + j);
            }
            buffer.writeData(chunk, 0, chunk.length);
            sent.write(chunk);
        }
        buffer.flush();

        assertEquals(2, blocks.size());
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        for (byte[] block : blocks) {
            // Each block must inflate on its own, and the pieces joined in order must equal every
            // byte written.
            received.write(RSLibUtils.unzipByteArray(block, 0, block.length));
        }
        assertArrayEquals(sent.toByteArray(), received.toByteArray());

        DriverInfo driver = new DriverInfo();
        driver.model = "Laser Jet 1";
        driver.clientID = "ab 12";
        // 258 goes through longToBytes and back and must come out unchanged.
        driver.ID = RSLibUtils.bytesToLong(RSLibUtils.longToBytes(258L));
        SocketMessage message = SocketMessage.valueOf(new SocketMessage(CMD.GET_DRIVER, driver).getJSONMessage());
        assertEquals(CMD.GET_DRIVER, message.cmd);
        DriverInfo back = DriverInfo.valueOf(message.mData);
        assertEquals(258L, back.ID);
        // getPrinterID joins model and clientID without spaces: "Laser Jet 1" + "ab 12" gives
        // "LaserJet1ab12". getSafeFilename URL-encodes, so a space becomes "+" and "/" becomes
        // "%2F".
        assertEquals("LaserJet1ab12", back.getPrinterID());
        assertEquals("a+b%2Fc", RSLibUtils.getSafeFilename("a b/c"));
    }

    @Test
    public void badInputIsRejected() {
        try {
            RSLibUtils.unzipByteArray(new byte[] {1, 2, 3, 4}, 0, 4);
            fail("plain bytes must not inflate");
        } catch (IOException expected) {
            assertEquals("Attempting to unzip file that is not zipped.", expected.getMessage());
        }
        // Four zero bytes give Long.MAX_VALUE, and malformed JSON gives null rather than an
        // exception.
        assertEquals(Long.MAX_VALUE, RSLibUtils.bytesToLong(new byte[4]));
        assertNull(DriverInfo.valueOf("{not json"));
    }
}
