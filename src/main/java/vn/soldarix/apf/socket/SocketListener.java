/*
 * Base WebSocket listener that turns the end of a connection into a one-shot signal. A disconnect
 * with brk set, a callback error and a socket error each pass through finish, which releases the
 * latch, disconnects the socket and calls the subclass hook onClosed. The status field keeps the
 * close code from the server's frame as an ErrorCode, to be read after waiting on getLatch.
 */
package vn.soldarix.apf.socket;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.soldarix.render_server.api.param.ErrorCode;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public abstract class SocketListener extends WebSocketAdapter
{
	final WebSocketClient client;
	
	protected CountDownLatch latch = null;
	
	protected ErrorCode status = ErrorCode.UNKNOWN;
	
	protected SocketListener(WebSocketClient client)
	{
		super();
		this.client = client;
		this.latch = new CountDownLatch(1);
	}
	
	public CountDownLatch getLatch()
	{
		return this.latch;
	}
	
	protected abstract void onClosed(WebSocket s);	

	@Override
	public void onDisconnected(WebSocket sk, WebSocketFrame server, WebSocketFrame clientFrame, boolean brk)
	{
		// A disconnect with brk false changes nothing here, and status keeps its earlier value,
		// UNKNOWN by default.
		if (brk)
		{
			this.status = ErrorCode.fromValue(server.getCloseCode());
			if (this.status != ErrorCode.NONE) {
				client.log(String.format(Locale.US, "ERROR: Server closed connection with reason: %s", server.getCloseReason()));
			}
			
			finish(sk);
		}					
	}
	
	@Override
	public void handleCallbackError(WebSocket sk, Throwable cause)
	{			
		client.log("ERROR: Client error", cause);
		finish(sk);
	}
	
	@Override
	public void onError(WebSocket sk, WebSocketException cause)
	{			
		client.log("ERROR: Socket error", cause);
		finish(sk);
	}
	
	public ErrorCode getStatus()
	{
		return this.status;
	}
	
	protected void finish(WebSocket sk)
	{			
		// finish can run more than once, e.g. after an error and then a disconnect; later
		// countDown calls have no effect once the count is zero, but onClosed runs each time.
		if (this.latch != null) {
			this.latch.countDown();
		}
		
		if (sk != null) {
			sk.disconnect();	
		}
		
		onClosed(sk);
	}
}
