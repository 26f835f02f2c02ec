/*
 * Logs a debug message through the owning WebSocketClient when the socket connects;
 * WebSocketClient attaches one to each socket it creates.
 */
package vn.soldarix.apf.socket;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;

import java.util.List;
import java.util.Map;

class ConnectionListener extends WebSocketAdapter
{
	final WebSocketClient owner;

	ConnectionListener(WebSocketClient owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onConnected(WebSocket sk, Map<String,List<String>> ref)
	{
		owner.log("DEBUG: Socket is connected ...");
	}						
}
