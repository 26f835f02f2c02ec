/*
 * Runnable that the Bluetooth backend passes to setTask. It waits one second, prepares a Looper on
 * the running thread, runs the job, then quits that looper. If the thread already has a looper,
 * prepare throws, and the job is skipped and the error only logged.
 */
package vn.soldarix.apf.core.process.backend;

import android.os.Looper;

import vn.soldarix.apf.core.Logger2;

final class BluetoothStarter implements Runnable
{
	final BluetoothBackend 		backend;
	
	BluetoothStarter(BluetoothBackend backend)
	{
		this.backend = backend;
	}
	
	@Override
	public final void run()
	{
		try { Thread.sleep(1000); } catch (Exception e) {}
		try {
			Looper.prepare();
			backend.runJob();
		} catch (Exception e) {
			Logger2.errorMessage(BluetoothBackend.TAG, e.getMessage());
		}
		
		try {
			Looper.myLooper().quit();
		} catch (Exception e) {}
	}
}
