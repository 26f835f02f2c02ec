package vn.soldarix.apf.core.backend.usb;

final class DiscoveryThread extends Thread {

	final UsbBackend owner;
	
	DiscoveryThread(UsbBackend owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void run() {

		// Blocks through the permission wait. Finish is signalled only after the receiver is
		// unregistered.
		owner.listDevices();
		
		// Unregister built-in USB Receiver
		owner.unregisterReceiver();
		
		// Notify the end of scanner
		owner.finish();
	}
}
