/*
 * Static helpers that read an InputStream as a single line or as whole text, and that close
 * streams and sockets while ignoring errors.
 */
package com.soldarix.lib.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import com.soldarix.lib.log.LogUtil;

public class StreamUtils {
	
	public static final int CR = 13;//the CR character
    public static final int LF = 10;//the LF character
	
	/**
	 * Maps each byte straight to a char, with no charset decoding. It stops at end of stream, CR
	 * or LF and drops the terminator. After a CRLF pair the LF is still unread, so the next call
	 * returns an empty string. Returns null only for a null stream, and an empty string at end of
	 * stream.
	 */
	public static String readLine(InputStream inputStream) throws IOException {
        String line = null;        
        if (inputStream != null) {
        	StringBuffer stringBuffer = new StringBuffer();
	        while (true) { //read a line
                int b = inputStream.read();
                if (b == -1) {
                    break;
                }
                else if ( b == CR || b == LF ){
                    break;
                }
                else {
                    stringBuffer.append((char)b);
                }
            }
	        line = stringBuffer.toString();
        }
        
        return line;
    }
	
	/**
	 * Decodes the whole stream with the named charset in 8192-char chunks. An unknown charset or a
	 * read error is logged and yields null, discarding any partial text. With autoClose set, the
	 * stream is closed even on failure.
	 */
	public static String readText(InputStream inputStream, String charset, boolean autoClose) {
        String result = null;
        if (inputStream != null) {
            try {
            	InputStreamReader reader = new InputStreamReader(inputStream, charset);
            	StringBuffer textData = new StringBuffer();
            	char[] buffer = new char[8192];
                int length;
                while ((length = reader.read(buffer)) != -1) {
                	textData.append(new String(buffer, 0, length));
                }
                result = textData.toString();
            }
            catch (Exception e) {
            	LogUtil.logException(e);
            }
            finally {
            	if (autoClose)
                    closeQuietly(inputStream, null);
            }
        }
        return result;
    }
	
	/**
	 * Same as the charset overload, but decodes with the platform default charset.
	 */
	public static String readText(InputStream inputStream, boolean autoClose) {
        String result = null;
        if (inputStream != null) {
            try {
            	StringBuffer textData = new StringBuffer();
    			InputStreamReader reader = new InputStreamReader(inputStream);
    			char[] buffer = new char[8192];
                int length;
                while ((length = reader.read(buffer)) != -1) {
                	textData.append(new String(buffer, 0, length));
                }
                result = textData.toString();
            }
            catch (Exception e) {
            	LogUtil.logException(e);
            }
            finally {
            	if (autoClose)
                    closeQuietly(inputStream, null);
            }
        }
        return result;
    }
	
	/**
	 * Each close is tried separately, so a failing or null input does not stop the output from
	 * being closed; a null argument only raises an exception that is swallowed.
	 */
	static void closeQuietly(InputStream input, OutputStream output) {
        try {
            input.close();
        }
        catch (Exception e) {
        }

        try {
            output.close();
        }
        catch (Exception e) {
        }
    }

    static void closeQuietly(Socket socket) {
        try {
            socket.close();
        }
        catch (Exception e) {
        }
    }
}
