/*
 * Runs the blocking native-backend scan with the owner's settings and adds any devices it returns
 * to the list it shares with the Bonjour and USB discovery threads.
 */
package vn.soldarix.apf.core.backend;

import java.util.ArrayList;

import vn.soldarix.apf.core.Logger2;

final class NativeDiscoveryThread extends Thread {
	final DeviceDiscovery owner;
	final ArrayList<DeviceInfo> results;
	
	NativeDiscoveryThread(final DeviceDiscovery owner, final ArrayList<DeviceInfo> results) {
		this.owner = owner;
		this.results = results;
	}
	
    @Override
	public final void run() {
    	Logger2.debug(DeviceDiscovery.TAG, "Start native search ...");
    	final BackendScanner nsBackend = new BackendScanner(owner.settings, null);
    	final ArrayList<DeviceInfo> r = nsBackend.search(); // blocking
        // Locking the shared list keeps this append from interleaving with the other threads'
        // appends; a null result adds nothing.
        synchronized(this.results) {
        	if (r != null) this.results.addAll(r);	
        }
        Logger2.debug(DeviceDiscovery.TAG, "Finished native");
	}
}
