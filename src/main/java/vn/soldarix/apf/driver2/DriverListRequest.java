/*
 * Posts to the driver list endpoint and streams the JSON array reply into RSDriver objects with
 * Gson, one element at a time.
 */
package vn.soldarix.apf.driver2;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.StreamCloser;
import com.soldarix.render_server.api.param.RSDriver;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import vn.soldarix.apf.http.HttpRequest;

public class DriverListRequest extends HttpRequest
{
	public DriverListRequest()
	{
		super("/drv/get");
	}

	@Override
	protected void configureRequest() throws ProtocolException
	{
		connection.setRequestMethod("POST");
	}
	
	public List<RSDriver> getDrivers() throws SocketTimeoutException
	{
		List<RSDriver> list = null;
		// openStream gives null on a non-200 reply or other failure, and getDrivers then returns
		// null; a socket timeout reaches the caller instead.
		InputStream stream = openStream();
		if (stream != null)
		{
			JsonReader reader = null;
			try
			{
				reader = new JsonReader(new InputStreamReader(stream, "UTF-8"));
				list = new ArrayList<RSDriver>();
				Gson gson = new Gson();
				reader.beginArray();
				while (reader.hasNext()) {
					RSDriver d = gson.fromJson(reader, RSDriver.class);
					list.add(d);
				}
				reader.endArray();
			}
			catch (Exception e) {
				LogUtil.logError(tag, "Failed to get driver!", e);
				// Any read or parse failure discards the drivers read so far and returns null.
				list = null;
			}
			finally {
				// Once a stream was obtained, the stream, reader and connection are released on
				// every outcome.
				StreamCloser.closeQuietly(stream, reader);
				disconnect();
			}
		}
		
		return list;
	}
}
