package vn.soldarix.apf.core.postscript;

import android.graphics.Bitmap;

import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import com.soldarix.lib.util.StreamCloser;
import vn.soldarix.apf.core.download.SyncThread;

/**
 * Streams one bitmap's pixels as RGB triples through a Deflater into a pipe, while a PipeCopier on
 * the pipe's read end consumes the compressed bytes on its own thread. Rows are pulled in chunks
 * of at most 500, and bytes are batched through a 3072-byte buffer. run returns once the copier
 * has been joined.
 */
final class ImageDataWriter extends SyncThread {
	final PsImageProcess owner;
	final Bitmap bitmap;

	ImageDataWriter(final PsImageProcess _owner, final Bitmap _original) {
		super((byte) 0);
		this.owner = _owner;
		this.bitmap = _original;
	}

	@Override
	public final void run() {
		super.run();
		final PsImageProcess p = this.owner;
		final Bitmap buff = this.bitmap;
		long createTime = 0L;
		OutputStream result = null;
		final Deflater deflater = new Deflater();
		int height = buff.getHeight();
		final int width = buff.getWidth();
		final PipedInputStream pbis = new PipedInputStream(3072);
		final SyncThread wr = new PipeCopier(p, pbis);
		try {
			final PipedOutputStream pbos = new PipedOutputStream(pbis);
			result = new DeflaterOutputStream(pbos, deflater, 3072);
			final byte[] buffer = new byte[3072];
			wr.start(); // start data copier
			// With a 1200-row bitmap the chunks are 500, 500 and 200 rows; tmp is sized for the
			// first, largest chunk.
			int increment = height < 500 ? height : 500; // rows scanned per chunk, up to 500
			int[] tmp = new int[increment * width];
			int strPos = 0;
			p.writeLine("DEBUG: image processing start ...");
			p.writeLine("DEBUG: image row scan: " + increment);
			createTime = System.currentTimeMillis();
			do {
				buff.getPixels(tmp, 0, width, 0, strPos, width, increment);
				strPos += increment;
				final int pixels = increment * width; // pixels loaded in this chunk
				height -= increment;
				if (height < 500) {
					increment = height; // rows left for the last chunk
				}
				int buffPos = 0;
				int len = 0;
				for (int x = 0; x < pixels; x++) {
					int pi = tmp[x];
					// map fully transparent pixels to white
					if (pi == 0)
						pi = -1;
					// The alpha byte is dropped; the bytes go out as red, green, blue, matching
					// the DeviceRGB image at 8 bits per component.
					buffer[buffPos++] = (byte)(((pi >> 16) & 0xff));
					buffer[buffPos++] = (byte)(((pi >> 8) & 0xff));
					buffer[buffPos++] = (byte)((pi & 0xff));
					// 3072 is a multiple of 3, so the buffer fills exactly after 1024 pixels and
					// no pixel is split across writes.
					if (buffPos >= buffer.length) {
						buffPos = 0;
						len = buffer.length;
						result.write(buffer, 0, len);
					}
				}
				if(buffPos > 0)
					result.write(buffer, 0, buffPos);
			} while (height > 0);
			result.flush();
			result.close(); // write all compressed data to ASCII codec.
			pbos.close(); // pbis will receive EOF
			wr.join(); // wait for copier finish
		} catch (Exception e) {
			p.logError("ERROR: failed to process image data", e);
		} finally {
			StreamCloser.closeQuietly(result, pbis);
			// A Deflater handed to DeflaterOutputStream is not ended when the stream closes, so
			// its native memory is released here.
			deflater.end();
		}
		p.writeLine("DEBUG: Image processing time: " + (System.currentTimeMillis() - createTime) + " ms");
	}
}
