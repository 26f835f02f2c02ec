package com.soldarix.lib.net;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.storage.file.FileUtils;

/**
 * A download util	
 */
public class HttpDownloader {	
	
	private static final String LOG_TAG = HttpDownloader.class.getSimpleName();
	/**
	 * Holds the most recently opened connection so cancel() can disconnect it from another thread.
	 * Each fetch overwrites it.
	 */
	private volatile URLConnection connection;
	/**
	 * Once set, every later fetch on this instance returns at once until resume() clears it.
	 */
	private volatile boolean cancelled = false;
	
	/**
	 * Download a thumbnail image from the given url
	 * @param context the android context
	 * @param url the given image URL
	 * @return a byte array with the downloaded data
	 */
	public static byte[] downloadThumbnail(Context context, String url) {		
		// Each call builds a fresh instance, so no caller holds a reference that could cancel this
		// download.
		return new HttpDownloader().fetchThumbnail(context, url);
	}
	
	/**
	 * Download a file from the url to the target path
	 * @param context the android context
	 * @param url URL.
	 * @param targetPath Path where the result will be saved.
	 * @return boolean true indicating success, false otherwise.
	 */
	public static boolean downloadFile(Context context, String url, String targetPath) {
        return new HttpDownloader().fetchToFile(context, url, targetPath);
    }
	
	private void disconnect2() {
        if (connection != null && connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        } else if (connection != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).disconnect();
        }
    }
	
	/**
	 * Sets the flag first so the read loop stops at its next chunk, then disconnects so a blocked
	 * read fails instead of waiting.
	 */
	public void cancel()
	{
		cancelled = true;
		disconnect2();
	}
	
	public void resume()
	{
		cancelled = false;
	}
	
	/**
	 * Fetch the data from the specified url and write the result to the
	 * specified file path.
	 * @param context the android context
	 * @param url URL.
     * @param targetPath Path where the result will be saved.
     * @return boolean true indicating success, false otherwise.
	 */	
	public boolean fetchToFile(Context context, String url, String targetPath)
    {
        boolean success = false;        
        LogUtil.logDebug(LOG_TAG, "downloadFile url="+url+"\ntargetPath = "+targetPath);
        // A cancelled downloader refuses new work without opening a connection.
        if (cancelled) {
            LogUtil.logError(LOG_TAG, "downloadFile fails, this is stopped");
            return success;
        }
        
        // An empty or null url or target path returns false before any directory is created.
        if (url == null || url.equals("") || targetPath == null || targetPath.equals(""))
            return success;
        
        // ensure that parent directory exist
            FileUtils.ensureParentDirectoryExists(targetPath);

		BufferedInputStream input = null;
		OutputStream fileOutput = null;
		try {
			// openConnection returns null on failure. The resulting exception is caught below, so
			// the method returns false.
			connection = ConnectionFactory.openConnection(context, url);
			input = new BufferedInputStream(connection.getInputStream(), 8192);
			// false means truncate, so any existing file at targetPath is overwritten.
			fileOutput = new BufferedOutputStream(new FileOutputStream(targetPath, false));
			byte data[] = new byte[8192];
			int count;
			while ((count = input.read(data)) != -1) {
				if (cancelled) {
                    LogUtil.logDebug(LOG_TAG, "cancel downloading ...");
                    return success;
                }
				fileOutput.write(data, 0, count);
			}
			success = true;
		} catch (Exception ex) {
			LogUtil.logError(LOG_TAG, ex);
		} 
		finally {
		    FileUtils.closeQuietly(input, fileOutput);
		}
		
        return success;
    }
	
	/**
	 * Download data from the specified url
	 * @param context the android context
	 * @param urlString The URL string
	 * @return a byte array from the specified url
	 */
	public byte[] fetchThumbnail(Context context, String urlString) {
		byte[] imageBuffer = null;
		LogUtil.logDebug(LOG_TAG, "downloadThumbnailData url=" + urlString);
		if (cancelled) {
            LogUtil.logError(LOG_TAG, "downloadThumbnailData fails, this is stopped");
            return imageBuffer;
        }
        
        // A null or empty url gives null, the same result as a failed download.
        if (urlString == null || urlString.equals("")) {
            return imageBuffer;
        }
        
		BufferedInputStream input = null;
		ByteArrayOutputStream output = null;
		
		try {
			connection = ConnectionFactory.openConnection(context, urlString);
			input = new BufferedInputStream(connection.getInputStream(), 8192);
			output = new ByteArrayOutputStream(8192);
			byte data[] = new byte[8192];
			int count;
			while ((count = input.read(data)) != -1) {
                if (cancelled) {
                    LogUtil.logDebug(LOG_TAG, "cancel downloading ...");
                    break;
                }
                output.write(data, 0, count);
            }
            // Runs only after the loop ends, including a cancel break, so the caller gets whatever
            // bytes were read up to that point.
            imageBuffer = output.toByteArray();
		} catch (Exception e) {
			// download failed, null is returned
		} finally {
		    FileUtils.closeQuietly(input, output);
		    // Disconnects even on failure so the connection is released.
		    disconnect2();
		}
		return imageBuffer;
	}

}
