/*
 * Builds a non-final WebSocket fragment whose payload is a copied slice of a byte array.
 */
package vn.soldarix.apf.socket;

import com.neovisionaries.ws.client.WebSocketFrame;

public class BinaryFrame extends WebSocketFrame
{
	public BinaryFrame(boolean binary)
	{
		super();
		// Under the WebSocket standard, opcode 2 is binary and 0 is continuation; FIN false means
		// more fragments follow.
		setOpcode(binary ? 2 : 0);
		setFin(false);
	}
	
	public void setRange(byte[]data, int offset, int length)
	{
		if (data != null && data.length != 0)
		{
			final int max = data.length;
			if (offset >= 0 && length >= 0 && length <= max - offset)
			{
				byte[] b = new byte[length];
				System.arraycopy(data, offset, b, 0, length);
				setPayload(b);
			}
		}
	}
}
