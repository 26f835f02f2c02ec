package vn.soldarix.apf.socket;

import com.c.a.a.al;
import com.c.a.a.ao;

import java.util.List;
import java.util.Map;

/**
 * Only logs the connected event through the owner's logger.
 */
class ConnectionListener extends ao
{
	final WebSocketClient owner;

	ConnectionListener(WebSocketClient owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void a(al sk, Map<String,List<String>> ref)
	{
		owner.log("DEBUG: Socket is connected ...");
	}						
}
