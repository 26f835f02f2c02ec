/*
 * Packs a string into compact URL-safe text and back. compress turns the string's bytes into
 * Base64 text, deflates that text and Base64-encodes the deflated bytes; decompress runs the same
 * three steps in reverse, and decompressAll joins several pieces. Both Base64 steps use the same
 * FLAGS, which must match on both sides, and any failure yields null instead of an exception.
 */
package com.soldarix.lib.security2;

import android.util.Base64;

import com.soldarix.lib.util.StreamCloser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.InflaterInputStream;

/**
 * String Compressor using java.util.zip.Deflater
 */
public class StringCompressor {
	
    /**
     * URL-safe alphabet with no trailing padding and no line breaks, so the output can sit in a
     * URL or on a single line.
     */
    private static final int FLAGS = Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE;

	/**
	 * Compress the given String
	 * @param rawStr to compress
	 * @return Compressed String
	 */
    public static final String compress(String rawStr) {
    	if (rawStr == null) return null;
    	if (rawStr.length() == 0) return null;
    	
    	Deflater dfl = new Deflater();
    	ByteArrayOutputStream baos = null;
    	try {
    		dfl.setInput(Base64.encode( rawStr.getBytes(), FLAGS ) );
    		dfl.finish();
    		// Compress the data
    		byte[] buf = new byte[2*1024];
    		baos = new ByteArrayOutputStream();
    		while (!dfl.finished()) {
    		   int count = dfl.deflate(buf);
    		   baos.write(buf, 0, count);
    		}
    		dfl.end();
    		// Get the compressed data
    		return Base64.encodeToString(baos.toByteArray(), FLAGS);

    	} catch (Exception e) {
    	} finally {
    		StreamCloser.close(baos);
    	}
    	return null;
    }
    
    /**
     * Decompress the given String array
     * @param strings to decompress
     * @return decompressed String (concatenated)
     */
    public static final String decompressAll(String... strings) {
    	// Stops at the first piece that fails to decompress and returns null for the whole call
    	// rather than a partial result; data holds the last piece's result, so it is null only
    	// after such a break.
    	if (strings == null || strings.length == 0) return null;
    	
    	StringBuffer result = new StringBuffer();
    	String data = null;
    	for (String string : strings) {
    		data = decompress(string);
    		if (data == null) {
    			break;
    		} else {
    			result.append(data);
    		}
    	}
    	if (data == null) {
    		return null;
    	} else {
    		return result.toString();
    	}
    }
    
    /**
     * Decompress the given String
     * @param compressedStr to decompress
     * @return decompressed String
     */
    public static final String decompress(String compressedStr) {
        try {
        	ByteArrayOutputStream out = new ByteArrayOutputStream();
            InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(Base64.decode(compressedStr.getBytes(), FLAGS)));
            byte[] buf = new byte[2*1024];
            int rlen = -1;
            while ((rlen = in.read(buf)) > 0) {
              out.write(buf, 0, rlen);
            }
            in.close();
            
            // The inflated bytes are the inner Base64 text, which is decoded once more to recover
            // the original bytes, read as UTF-8.
            String result = new String(Base64.decode(out.toByteArray(), FLAGS), "UTF8");
            try {
                out.close();
            } catch (Exception e) {}
            
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
