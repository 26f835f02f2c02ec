/*
 * Passes text and bytes straight to the wrapped stream; the array overrides send whole arrays
 * through rather than FilterOutputStream's default of writing one byte at a time.
 */
package vn.soldarix.apf.core.postscript;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// text output stream using for delegating text data to engine
final class TextOutputStream extends FilterOutputStream {

    final PsImageProcess owner;

    public TextOutputStream(PsImageProcess processRef, OutputStream out) {
        super(out);
        owner = processRef;
    }

    public final void writeString(String textData) {
        try {
            // getBytes uses the platform default charset, so non-ASCII text is encoded however the
            // device default decides.
            byte[] bytes = textData.getBytes();
            out.write(bytes, 0, bytes.length);
        } catch(IOException err) {
            // rethrow always throws, so this throw is never reached; it only lets writeString
            // raise the IOException without declaring it.
            throw TextOutputStream.<RuntimeException>rethrow(err);
        }
    }

    @Override
    public final void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public final void write(byte[] content) throws IOException {
        out.write(content, 0, content.length);
    }

    @Override
    public final void write(byte[] content, int offset, int len) throws IOException {
        out.write(content, offset, len);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable err) throws T {
        throw (T) err;
    }

}
