/*
 * Runnable passed to setTask that runs the USB job immediately.
 */
package vn.soldarix.apf.core.process.backend;

final class UsbStarter implements Runnable
{
	final UsbBackend backend;
	
	UsbStarter(UsbBackend backend) 
	{
		this.backend = backend;
	}
	
	@Override
	public final void run()
	{
		backend.runJob();
	}
}
