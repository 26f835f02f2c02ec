package vn.soldarix.apf.socket;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

public class WebSocketClient
{
	/**
	 * Server URL
	 */
	protected String url = null;
	
	/**
	 * Socket channel
	 */
	public WebSocket socket = null;
	
	/**
	 * Debug interface
	 */
	protected WebSocketLogger listener = null;
	
	public String tag;
	
	public WebSocketClient(String host, String path)
	{
		StringBuilder sb = new StringBuilder(1024);
		sb.append("ws://").append(host).append('/');		
		if (path != null && path.length() > 0) {
			sb.append(path);
		}
		
		url = sb.toString();
		
		tag = getClass().getSimpleName();
		
		connect();
	}
	
	private boolean connect()
	{
		boolean result = false;
		try {
			socket = new WebSocketFactory().createSocket(url);
			socket.addListener(new ConnectionListener(this));
			result = true;
		}
		catch (Exception e) {
			e.printStackTrace();
			socket = null;
		}				
		
		return result;
	}
	
	protected void log(String format, Object... args)
	{
		WebSocketLogger debug = listener;
		if (debug != null) {
			debug.log(format, args);
		}
	}
	
	public void setListener(WebSocketLogger l) {
		listener = l;
	}
	
	public boolean open()
	{
		boolean result = false;
		
		log("DEBUG: Connecting to server ...");
		if (socket != null || connect())
		{
			try {
				socket.connect();
				result = true;
			}
			catch (Exception e) {
				// Clearing the socket makes the next open create a new one rather than reuse the
				// failed one.
				socket = null;
				log("ERROR: Cannot connect to socket!", e);				
			}						
		}

		return result;
	}
	
	public void close()
	{
		if (socket != null) {
			socket.disconnect();
		}
		
		socket = null;
	}
}
