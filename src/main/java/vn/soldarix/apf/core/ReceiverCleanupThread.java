/*
 * Deletes every name the service gathered in pendingNames during onBind, using
 * PrintingUtils.deleteRecursive; onDestroy starts it.
 */
package vn.soldarix.apf.core;

final class ReceiverCleanupThread extends Thread {
	final PrintingService service;

	ReceiverCleanupThread(final PrintingService service) {
		super();
		this.service = service;
	}
	
	@Override
	public final void run() {
		if ((service.pendingNames != null) && (!service.pendingNames.isEmpty())) {
			for (String name : service.pendingNames) {
				PrintingUtils.deleteRecursive(name);
			}
			// The set is set to null after the loop, so a later run finds nothing to delete.
			service.pendingNames = null;
		}
	}
}
