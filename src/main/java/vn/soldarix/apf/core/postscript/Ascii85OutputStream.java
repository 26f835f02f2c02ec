package vn.soldarix.apf.core.postscript;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * An output stream that converts all incoming data to Ascii85 format.
 * <p/>
 * You must call {@link #finish()} or {@link #close()} on this stream to flush
 * all written data to the wrapped stream.
 */
public class Ascii85OutputStream extends FilterOutputStream {
    /**
     * Created on first finish() as the Ascii85 end-of-data marker "~>".
     */
    private byte[] eodMarker = null;

    /**
     * array() may throw on a direct buffer, so every copy below falls back to put/get when it
     * does.
     */
    private ByteBuffer buffer = null;


    /**
     * Flag to indicate that this stream has finished writing data (i.e.
     * {@link #finish()} was called). If this stream is already finished,
     * calling {@link #finish()} again does nothing.
     */
    private boolean finished = false;

    /**
     * Maximum line length.
     */
    private int maxLineLength = 72;

    /**
     * Characters left on the current line.
     */
    private int column = maxLineLength;

    /**
     * Pending bytes. Ascii85 needs to encode groups of 4 bytes using 5
     * characters. If the length of the data isn't a multiple of 4, then we
     * have to store some bytes until more data arrives.
     */
    private int pendingCount = 0;
    /**
     * Holds 0 to 3 bytes between calls; pendingCount is below 4 whenever a write method returns.
     */
    private byte[] pendingBytes = new byte[4];


    /**
     * Storage for encoding bytes.
     */
    private byte[] encodedBytes = new byte[6];

    /**
     * Create a new Ascii85 stream.
     *
     * @param out the parent stream
     */
    public Ascii85OutputStream(OutputStream out) {
        super(out);
        // Index 5 holds a newline so a 5-character group and its line break go out as one 6-byte
        // copy.
        encodedBytes[5] = 10;
        buffer = ByteBuffer.allocateDirect(4096);
    }

    /**
     * Finish writing data to the stream: writes the pending group, the
     * buffered data and the EOD marker.
     * @throws IOException if a problem occurs
     */
    public final void finish() throws IOException {
    	// A second call, or close() after finish(), writes nothing more.
    	if (!finished) {
    		finished = true;
    		if(pendingCount > 0) {
    			/* pad last group to 4 bytes */
    			for(int i = pendingCount; i < 4; i++) {
    				pendingBytes[i] = 0;
    			}
    			/* evaluate the padded group; only pendingCount + 1 characters are written */
    			final long x = (((pendingBytes[0] << 8 | (pendingBytes[1] & 0xff)) << 16) | ((pendingBytes[2] & 0xff) << 8) | (pendingBytes[3] & 0xff)) & 0xffffffffL;
    			// A zero group is never shortened to 'z' here; the 'z' branch below turns it into
    			// '!' characters, and n stays pendingCount + 1.
    			int n = pendingCount + 1;
    			int b = 1;
    			if (x == 0) {
    				encodedBytes[0] = 'z';
    				encodedBytes[1] = '\n';
    			} else {
    				encodedBytes[4]  = (byte) (33 + (x % 85L));
    				encodedBytes[3]  = (byte) (33 + ((x / 85L) % 85L));
    				encodedBytes[2]  = (byte) (33 + (((x / 85L) / 85L) % 85L));
    				encodedBytes[1]  = (byte) (33 + ((((x / 85L) / 85L) / 85L) % 85L));
    				encodedBytes[0]  = (byte) (33 + (((((x / 85L) / 85L) / 85L) / 85L) % 85L));
    				b = n;
    			}
    			final byte[] buf;
                if (encodedBytes[0] == 'z') {
                    for(byte i = 0; i < 5; i++) {
                        encodedBytes[i] = '!';
                    }
                    buf = encodedBytes;
                } else {
                    n = b;
                    buf = encodedBytes;
                }
                /* watch column position for newline characters */
                column -= n;
                // When the line fills, n grows by one so the newline stored after the group is
                // copied too.
                if (column <= 0) {
                    column = maxLineLength;
                    encodedBytes[n] = '\n';
                    n++;
                }
    			final int position = buffer.position();
                // Too little room: the whole buffer goes to out and the group is stored at
                // position 0.
                if (buffer.remaining() < n) {
                    byte[] bytes;
                	try {
                	    bytes = buffer.array();
                	} catch (Exception e) {
                		// No backing array: read the filled part back through the buffer itself.
                		buffer.rewind();
                    	bytes = new byte[position];
                    	buffer.get(bytes, 0, bytes.length);
                	}
                    out.write(bytes, 0, position);
                    buffer.rewind();
                    final int newpos = 0;
                	try {
    	               	System.arraycopy(buf, 0, buffer.array(), newpos, n);
    	               	buffer.position(newpos + n);
           			} catch (Exception e) {
                		buffer.put(buf, 0, n);
                	}
                } else {
                	try {
    	               	System.arraycopy(buf, 0, buffer.array(), position, n);
    	               	buffer.position(position + n);
           			} catch (Exception e) {
                		buffer.put(buf, 0, n);
                	}
                }
    		}
			/* output any remaining data in the buffer */
    		if (buffer.position() > 0) {
            	try {
               		out.write(buffer.array(), 0, buffer.position());
       			} catch (Exception e) {
       				byte[] bytes = new byte[buffer.position()];
            		buffer.rewind();
                	buffer.get(bytes, 0, bytes.length);
            		out.write(bytes, 0, bytes.length);
            	}
    		}

    		column--;
            // A newline goes before the marker only if this step brings the column to exactly 0.
            if (column == 0) {
               	out.write('\n');
            }
            // Write EOD marker
            if (eodMarker == null) {
                eodMarker = "~>".getBytes();
             }
            out.write(eodMarker, 0, eodMarker.length);
            out.write('\n');
    	}
    }

    @Override
    public void close() throws IOException {
        try {
            // finish() runs before out.close() so buffered groups and the marker reach the wrapped
            // stream.
            try {
                finish();
            } finally {
                out.close();
            }
        } finally {
            // Any later write fails with a NullPointerException on the cleared arrays.
            encodedBytes = null;
            pendingBytes = null;
        }
    }

    @Override
    public final void write(int b) throws IOException {
        pendingBytes[pendingCount++] = (byte) b;
        if( pendingCount >= 4 ) {
            final long x;
            final int b2;
            // Big-endian 32-bit value; byte 0 needs no 0xff mask because its sign bits are shifted
            // out past bit 31. The long mask makes it unsigned, e.g. FF FF FF FF gives 4294967295,
            // encoded as "s8W-!".
            x = (((pendingBytes[0] << 8 | (pendingBytes[1] & 0xff)) << 16) | ((pendingBytes[2] & 0xff) << 8) | (pendingBytes[3] & 0xff)) & 0xffffffffL;
    		if (x == 0) {
    			// An all-zero group shortens to 'z'; the '\n' after it is copied only when the
    			// line ends here.
    			encodedBytes[0] = 'z';
    			encodedBytes[1] = '\n';
    			b2 = 1;
    		} else {
    			// Base-85 digits, most significant first, each offset by 33 ('!').
    			encodedBytes[4]  = (byte) (33 + (x % 85L));
    			encodedBytes[3]  = (byte) (33 + ((x / 85L) % 85L));
    			encodedBytes[2]  = (byte) (33 + (((x / 85L) / 85L) % 85L));
    			encodedBytes[1]  = (byte) (33 + ((((x / 85L) / 85L) / 85L) % 85L));
    			encodedBytes[0]  = (byte) (33 + (((((x / 85L) / 85L) / 85L) / 85L) % 85L));
    			b2 = 5;
    		}
    		final byte[] buf;
    		buf = encodedBytes;
    		/* watch column position for newline characters */
    		column -= b2;
    		// Columns go down by 5 per group, so with 72 a line ends after 15 groups, i.e. 75
    		// characters.
    		int n2 = b2;
    		if (column <= 0) {
    			column = maxLineLength;
    			n2++;
    		}
    		final int position = buffer.position();
            if (buffer.remaining() < n2) {
                byte[] bytes;
            	try {
        	         bytes = buffer.array();
        	    } catch (Exception e) {
        	        buffer.rewind();
        	        bytes = new byte[position];
        	        buffer.get(bytes, 0, bytes.length);
        	    }
                out.write(bytes, 0, position);
                buffer.rewind();
                final int newpos = 0;
                try {
	                System.arraycopy(buf, 0, buffer.array(), newpos, n2);
	               	buffer.position(newpos + n2);
    			} catch (Exception e) {
            		buffer.put(buf, 0, n2);
            	}
            } else {
            	try {
    	               	System.arraycopy(buf, 0, buffer.array(), position, n2);
    	               	buffer.position(position + n2);
           		} catch (Exception e) {
            		buffer.put(buf, 0, n2);
            	}
    		}
            pendingCount = 0;
        }
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
    	// Joins the pending bytes and the new data so groups can span calls.
    	final byte[] pending = new byte[pendingCount+len];
    	if (pendingCount > 0) {
    		System.arraycopy(pendingBytes, 0, pending, 0, pendingCount);
    	}
    	System.arraycopy(b, off, pending, pendingCount, len);
    	int i = 0;
    	for(i=0; i < pending.length; i+=4) {
            final long x;
            final int b2;
            final int placeholder;
            try {
                // The index exception on a trailing group shorter than 4 bytes ends the loop,
                // leaving i at that group's start.
                placeholder = (((pending[i] << 8 | (pending[i+1] & 0xff)) << 16) | ((pending[i+2] & 0xff) << 8) | (pending[i+3] & 0xff));
            }catch (Exception e) {
                // incomplete group left, keep it pending
                break;
            }
            x =  placeholder & 0xffffffffL;
            if (x == 0L) {
            	encodedBytes[0] = 'z';
            	encodedBytes[1] = '\n';
            	b2 = 1;
            } else {
            	encodedBytes[4]  = (byte) (33 + (x % 85L));
            	encodedBytes[3]  = (byte) (33 + ((x / 85L) % 85L));
            	encodedBytes[2]  = (byte) (33 + (((x / 85L) / 85L) % 85L));
            	encodedBytes[1]  = (byte) (33 + ((((x / 85L) / 85L) / 85L) % 85L));
            	encodedBytes[0]  = (byte) (33 + (((((x / 85L) / 85L) / 85L) / 85L) % 85L));
            	b2 = 5;
            }
            final byte[] buf = encodedBytes;
            /* watch column position for newline characters */
            column -= b2;
            int n2 = b2;
            if (column <= 0) {
               	column = maxLineLength;
               	n2++;
            }
            final int position = buffer.position();
            if (buffer.remaining() < n2) {
                byte[] bytes;
            	try {
        	         bytes = buffer.array();
        	    } catch (Exception e) {
        	        buffer.rewind();
        	        bytes = new byte[position];
        	        buffer.get(bytes, 0, bytes.length);
        	    }
                out.write(bytes, 0, position);
                buffer.rewind();
                final int newpos = 0;
                try {
	                System.arraycopy(buf, 0, buffer.array(), newpos, n2);
	               	buffer.position(newpos + n2);
	 			} catch (Exception e) {
	        		buffer.put(buf, 0, n2);
	        	}
            } else {
            	try {
    	               	System.arraycopy(buf, 0, buffer.array(), position, n2);
    	               	buffer.position(position + n2);
           		} catch (Exception e) {
                		buffer.put(buf, 0, n2);
                	}
            }
    	}
    	// Bytes after i, e.g. 3 pending + 6 new = 9 gives two groups and 1 byte kept from index 8.
    	pendingCount = pending.length%4;
    	if ( pendingCount > 0 ) {
    		System.arraycopy(pending, i, pendingBytes, 0, pendingCount);
    	}
    }
    
}
