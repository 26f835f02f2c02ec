package vn.soldarix.apf.core.storage;

import android.os.MemoryFile;

import com.soldarix.lib.util.StreamCloser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import vn.soldarix.apf.core.Logger2;

/*
 * File utilities for IO operations, supports gunzip here
 */
public final class FileUtils {

	// encoding the string and return a valid name for using in file system
	public static String encodeName(String name) {
        // Null, empty or unencodable names give "noname"; for example "a b/c" becomes "a+b%2Fc".
        String out = "noname";
        if( name == null || name.length() == 0 )
            return out;

        try {
            out = URLEncoder.encode(name, "UTF-8");
        } catch(Exception err) { }

        return out;
    }

	// copy a local file to other
	public static boolean copyFile(String src, String dest) {
        // variables
        boolean status = true;
        byte[] buffer = new byte[1024];
        int  size = 0;

        // streams variables
        InputStream  in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // An existing destination file is overwritten.
            out = new FileOutputStream(dest);

            // loop
            while( (size = in.read(buffer)) > 0 )
                out.write(buffer, 0, size);

        } catch(Exception err) {
        	Logger2.errorForObject(null, err);
            status = false;
        } finally {
            // Both streams are closed even when opening either one failed.
            StreamCloser.closeStream(in, out);
        }

        // finish
    	return status;
    }
	
   	// gunzip a byte array into a file
	public static boolean gunzipToFile(byte[] data, String path) {
    	MemoryFile memFile = null;
    	InputStream in = null;
    	OutputStream out = null;
    	boolean status = true;
    	
    	// Null data fails inside the try, and the method returns false.
    	try {
    		// input and output streams
    		memFile = new MemoryFile("tmp-memory", data.length);
    		// Arguments are the source array, the source offset, the destination offset and the
    		// count.
    		memFile.writeBytes(data, 0, 0, data.length);
    		// MemoryFile's single-byte read returns a signed byte, which GZIPInputStream's header
    		// check refuses; the buffer reads it in blocks and hands out unsigned bytes.
    		in = new GZIPInputStream( new java.io.BufferedInputStream(memFile.getInputStream()) );
    		out = new FileOutputStream(path);
    		
    		// extract all compressed data to file
    		org.apache.a.b.d.f.a(in, out);
    	} catch(Exception err) {
    		Logger2.errorForObject(null, err);
    		status = false;
    	} finally {
    		// manually release resources
    		try {
    			if(memFile != null)
    				memFile.close();
    		} catch(Exception ignore) { }

    		StreamCloser.closeStream(in, out);
    	}
    	return status;
    }
	
	// move file
	public static boolean moveFile(String src, String dest) {
        // Copies, then deletes the source; the delete result is ignored, so true can still leave
        // the source in place.
        boolean status = copyFile(src, dest);

        // remove source file if copying succeeded
		if(status)
           (new File(src)).delete();

        // finish
    	return status;
    }
}
