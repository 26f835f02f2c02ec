/*
 * Background thread that reads a piped input stream in 1024-byte chunks and writes each chunk
 * through an ImageOutputStream into the owning PsImageProcess's stdin, until the pipe reports end
 * of stream.
 */
package vn.soldarix.apf.core.postscript;

import java.io.OutputStream;
import java.io.PipedInputStream;

import com.soldarix.lib.util.StreamCloser;

import vn.soldarix.apf.core.download.SyncThread;

// thread piping image data into the owner's stdin
final class PipeCopier extends SyncThread {

    final PsImageProcess owner;

    final PipedInputStream pipe;
    
    PipeCopier(PsImageProcess processRef, PipedInputStream inStream) {
        super((byte) 0);
        owner = processRef;
        pipe  = inStream;
    }

    @Override
    public final void run() {
        super.run();
        int n;

        byte data[] = new byte[1024];
        OutputStream os = null;
        try {
            os = new ImageOutputStream(owner, owner.stdin);
            while ((n = pipe.read(data, 0, data.length)) != -1)
                os.write(data, 0, n);
        } catch(Exception err) {
            owner.logError("ERROR: failed to send image data", err);
        } finally {
            // ImageOutputStream.close calls only finish and flush, so handing os over here does
            // not reach a close of owner.stdin itself.
            StreamCloser.closeStream(os);
        }
    }
}
