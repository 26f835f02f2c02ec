package com.soldarix.lib.net;

import android.content.Context;
import android.os.Build;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import com.soldarix.lib.log.LogUtil;

@SuppressWarnings("deprecation")
public class ConnectionFactory {

	/**
	 * Applies only to establishing the connection. For example, 15000 ms means 15 seconds.
	 */
	private static final int CONNECT_TIMEOUT_MS = 15000;
	private static final String LOG_TAG = ConnectionFactory.class
			.getSimpleName();

    /**
     * Extract the file name from the given URL
     * 
     * @param urlAsString
     *            URL as a String.
     * @return File name as a String.
     */
    public static String getFileName(String urlAsString) {
        int index;
        if (urlAsString == null) {
            return null;
        }
        if ((index = urlAsString.lastIndexOf("/")) >= 0) {
            return urlAsString.substring(index + 1, urlAsString.length());
        }
        return urlAsString;
    }
	
	/**
	 * Establish the connection with the URL specified as a String parameter.
	 * 
	 * @param context
	 *            Context
	 * @param url
	 *            URL as a String.
	 * @return Connection.
	 */
	@SuppressWarnings("unused")
	public static URLConnection openConnection(Context context, String url) {
		if (url == null)
			throw new IllegalArgumentException("'url' must not be null.");
		URLConnection connection = null;

		try {
			configureKeepAlive();
			URL _url = new URL(url);
			// https connections use the platform's certificate and host name checks
			connection = _url.openConnection();

			// Asks the server not to compress, so the bytes read are the body as stored.
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
			connection.setUseCaches(false);
		} catch (MalformedURLException exception) {
			LogUtil.logError(LOG_TAG, exception);
		} catch (FileNotFoundException exception) {
			LogUtil.logError(LOG_TAG, exception);
		} catch (IOException exception) {
			LogUtil.logError(LOG_TAG, exception);
		} catch (Exception e) {
			LogUtil.logError(LOG_TAG, e);
		}
		return connection;
	}

	/**
	 * Disable HTTP keep-alive on SDK 8 and older.
	 */
	public static void configureKeepAlive() {
		// Sets a JVM-wide system property, which affects every later HTTP connection in the
		// process, not only this one.
		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		if (sdkVersion <= 8) {
			System.setProperty("http.keepAlive", "false");
		}
	}	
}
