package vn.soldarix.apf.core.postscript;

import java.io.IOException;
import java.io.OutputStream;

// image output stream writing image data to the process in ASCII85 form
final class ImageOutputStream extends Ascii85OutputStream {

    final PsImageProcess owner;

    public ImageOutputStream(PsImageProcess processRef, OutputStream out) {
        super(out);
        owner = processRef;
    }

    /**
     * Only finishes and flushes; close is never called on the wrapped stream, so the owner's stdin
     * stays open.
     */
    @Override
    public final void close() throws IOException {
        finish();
        flush();
    }
}
