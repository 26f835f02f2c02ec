/*
 * Runs one blocking Bonjour search for DeviceDiscovery.discoverDevices and appends any devices it
 * finds to the list it shares with the other discovery threads.
 */
package vn.soldarix.apf.core.backend;

import java.util.ArrayList;

import vn.soldarix.apf.core.Logger2;

final class BonjourDiscoveryThread extends Thread {
	final DeviceDiscovery owner;
    final ArrayList<DeviceInfo> results;
	
	BonjourDiscoveryThread(final DeviceDiscovery owner, final ArrayList<DeviceInfo> results) {
		this.owner = owner;
		this.results = results;
	}
	
    @Override
	public final void run() {
    	Logger2.debug(DeviceDiscovery.TAG, "Start Bonjour search ...");
    	final BonjourDiscoverer bjSearcher = new BonjourDiscoverer(owner.context, null);
    	
    	// blocking
        final ArrayList<DeviceInfo> r = bjSearcher.search();
        
        // Several discovery threads fill this list at the same time, so appends hold its monitor;
        // a null search result adds nothing.
        synchronized(this.results) {
        	if (r != null) this.results.addAll(r);	
        }
        
        Logger2.debug(DeviceDiscovery.TAG, "Finished Bonjour");
	}
}
