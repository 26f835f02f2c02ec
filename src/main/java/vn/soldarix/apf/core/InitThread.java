/*
 * Runs the service's initialize() on a max-priority thread; onBind joins it before it returns any
 * binder.
 */
package vn.soldarix.apf.core;

final class InitThread extends Thread {
	final PrintingService service;
	public InitThread(final PrintingService service) {
		super();
		this.service = service;
		setPriority(Thread.MAX_PRIORITY);
	}
	@Override
	public final void run() {
		service.initialize();
	}
}
