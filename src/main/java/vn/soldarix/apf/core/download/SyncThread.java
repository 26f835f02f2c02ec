/*
 * A thread whose start call blocks until run has finished and called notifyAll on the thread's own
 * monitor.
 */
package vn.soldarix.apf.core.download;

public class SyncThread extends Thread {

	public SyncThread() {
		super();
	}
	
	public SyncThread(byte ignore) {
		this();
		setPriority(10);
	}
	
	@Override
	public void run() {
		super.run();
		try {
			synchronized (this) {
				notifyAll();
			}
		} catch (Exception e) {
			// Ignore.
		}
	}

	@Override
	public void start() {
		synchronized (this) {
			// Holding the monitor while starting means run cannot reach notifyAll until wait
			// releases it.
			super.start();
			try {
				synchronized (this) {
					wait();
				}
			} catch (Exception e) {
				// Ignore.
			}
		}
	}
}
