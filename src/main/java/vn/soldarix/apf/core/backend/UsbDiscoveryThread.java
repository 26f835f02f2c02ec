/*
 * Searches for USB printers through UsbBackend on its own thread, adds any results to the list it
 * shares with the other discovery threads, and unregisters the backend's receiver afterwards.
 */
package vn.soldarix.apf.core.backend;

import java.util.ArrayList;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.backend.usb.UsbBackend;

final class UsbDiscoveryThread extends Thread {
	final DeviceDiscovery owner;
	final ArrayList<DeviceInfo> results;
	
	UsbDiscoveryThread(final DeviceDiscovery owner, final ArrayList<DeviceInfo> results) {
		this.owner = owner;
		this.results = results;
	}
	
    @Override
	public final void run() {
    	Logger2.debug(DeviceDiscovery.TAG, "Start search USB ...");
        // A failure to create the backend, or any exception from the search, is only logged, so
        // the other discovery threads carry on unaffected.
        try {
        	final UsbBackend usbBackend = new UsbBackend(owner.context, null);
        	try {
        		final ArrayList<DeviceInfo> r = usbBackend.search(); // blocking
        		
        		// Held while appending because several threads fill this list at once.
        		synchronized(this.results) {
        			if (r != null) this.results.addAll(r);	
        		}
        	}
        	finally {
        		// Runs on success and on failure. Any exception is logged and adds no devices.
        		usbBackend.unregisterReceiver();
        	}
        }
        catch (final Exception e2) {
			Logger2.errorMessage(DeviceDiscovery.TAG, e2.getMessage());
        }
        
        Logger2.debug(DeviceDiscovery.TAG, "Finished search USB");
	}
}
