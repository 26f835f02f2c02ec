/*
 * Base class for device backends that reads optional flow-control settings from the argument
 * label. It closes by pausing, disconnecting the device, then closing the process streams. The
 * constructor throws a RuntimeException when the base argument parsing fails.
 */
package vn.soldarix.apf.core.process.backend;

import android.text.TextUtils;

import java.util.ArrayList;

import vn.soldarix.apf.core.download.RegexUtils;
import vn.soldarix.apf.core.process.PipedProcess;

public abstract class ThrottledBackend extends PipedProcess
{
	protected 		long		byteCount	= 0;
	protected 		int			flowBytes	= -1;
	protected 		int			delayMs	 	= -1;
	
	public ThrottledBackend(String id, ArrayList<String> args)
	{
		super(id);
		if(!parseArgs(args))
			throw new RuntimeException("Invalid backend argument list");
	}
	
	@Override
	public final boolean parseArgs(ArrayList<String> args)
	{
		if(super.parseArgs(args)) {
			if(TextUtils.isEmpty(label))
				return true;
			
			//check flow control
			try {
				flowBytes = -1;
				// e.g. label "abks20=4096 abkd80=200" gives flowBytes 4096 and delayMs 200.
				String temp = RegexUtils.extractBetween(label, "abks20=", "\\s|$");
				flowBytes = Integer.valueOf(temp);
			} catch (Exception e) {
				// A missing or non-numeric value leaves flowBytes at -1 and is not treated as an
				// error.
				return true;
			}
			
			if(flowBytes > 0) {
				delayMs = -1;
				
				try {
					String temp = RegexUtils.extractBetween(label, "abkd80=", "\\s|$");
					delayMs = Integer.valueOf(temp);
				} catch (Exception e) {}
				
				// A positive byte count with no valid delay defaults to 1000 ms.
				if(delayMs < 0)
					delayMs = 1000;
			}
			
			return true;
		}
		else
			return false;
	}
	
	protected abstract boolean connect();
	protected abstract boolean disconnect();
	
	@Override
	public final void closeAll()
	{
		try {
			// Waits 300 ms before disconnecting the device.
			Thread.sleep(300);
		} catch (Exception e) {}
		disconnect();
		
		super.closeAll();
	}
}
