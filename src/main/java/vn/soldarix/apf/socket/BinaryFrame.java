package vn.soldarix.apf.socket;

import com.c.a.a.au;

/**
 * Frame built from a flag and a byte range.
 */
public class BinaryFrame extends au
{
	public BinaryFrame(boolean binary)
	{
		super();
		a(binary ? 2 : 0);
		a(false);
	}
	
	/**
	 * Null or empty data, or an out-of-range offset or length, leaves the frame unchanged. The
	 * bytes are copied, so later changes to data do not reach the frame.
	 */
	public void setRange(byte[]data, int offset, int length)
	{
		if (data != null && data.length != 0)
		{
			final int max = data.length;
			if (offset >= 0 && length <= max)
			{
				byte[] b = new byte[length];
				System.arraycopy(data, offset, b, 0, length);
				a(b);
			}
		}
	}
}
