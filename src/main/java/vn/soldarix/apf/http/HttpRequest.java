/*
 * Builds an http URL from ServerConfig.host() and a subclass path and opens the connection object
 * in the constructor. A subclass sets the method in configureRequest, which openStream runs before
 * applying timeouts. openStream records the response code and returns the body only for 200; it
 * rethrows socket timeouts unchecked, and logs other failures and turns them into null.
 */
package vn.soldarix.apf.http;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.StreamCloser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import vn.soldarix.apf.driver.ServerConfig;

/**
 * Base for one HTTP request to ServerConfig.host(). Each instance owns a single connection
 * object, so it serves one request only.
 */
public abstract class HttpRequest
{
	/**
	 * Milliseconds
	 */
	static final int READ_TIMEOUT = 15000;
	
	/**
	 * Milliseconds
	 */
	static final int CONNECT_TIMEOUT = 1000;
	
	protected String tag = null;
	private int responseCode = -1;
	protected HttpURLConnection connection = null;
	
	public int getResponseCode()
	{
		return responseCode;
	}
	
	protected HttpRequest(String path)
	{
		tag = getClass().getSimpleName();
		
		try
		{
			StringBuilder sb = new StringBuilder();
			sb.append("http://");
			sb.append(ServerConfig.host());
			sb.append(path);
			
			URL url = new URL(sb.toString());
			connection = (HttpURLConnection) url.openConnection();
		}
		catch (Exception e) {
			// URL or connection failures are wrapped unchecked, so constructing a request can
			// throw RuntimeException.
			throw new RuntimeException(e);
		}
	}
	
	private void applyTimeouts() throws IOException
	{
		// Runs first because the request method must be set before getResponseCode connects.
		configureRequest();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
	}
	
	protected abstract void configureRequest() throws IOException;
	
	public String readText() throws SocketTimeoutException
	{
		String text = null;
		InputStream stream = openStream();
		if (stream != null)
		{
			BufferedReader br = null;				
			try
			{
				int size = 4068;
				StringBuilder sb = new StringBuilder(size);
				br = new BufferedReader(new InputStreamReader(stream));
				String line = null; 
				// readLine drops line terminators, so a body "a\nb" is returned as "ab"; the
				// reader uses the platform default charset.
				while ((line  = br.readLine()) != null) {
					sb.append(line);
				}
				
				text = sb.toString();
			}
			catch (Exception e) {
				LogUtil.logError(tag, "Failed to execute request", e);
				text = null;
			}
			finally {
				StreamCloser.closeQuietly(stream, br);
				connection.disconnect();
			}
		}
		
		return text;
	}
	
	public InputStream openStream() throws SocketTimeoutException
	{
		InputStream stream = null;
		try {
			applyTimeouts();
			connection.setDoInput(true);
			// getResponseCode sends the request and waits for the reply; responseCode stays -1 if
			// this throws first.
			responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				// Any code other than 200, including other 2xx codes, is logged and gives null,
				// while getResponseCode still reports it.
				throw new Exception("Respond code: " + responseCode);
			}
			
			stream = connection.getInputStream();
		}
		catch (SocketTimeoutException e) {
			// Timeouts are passed on to the caller
			throw sneakyThrow(e);
		}
		catch (Exception e) {
			LogUtil.logError(tag, "Failed to execute request", e);
			stream = null;
		}
		
		return stream;
	}
	
	public void disconnect()
	{
		if (connection != null) {
			connection.disconnect();
		}
	}
	
	/**
	 * The cast to T is erased, so the original checked exception is thrown unchanged without being
	 * declared; the return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
