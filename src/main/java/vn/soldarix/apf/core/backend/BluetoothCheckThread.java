/*
 * Checks on a worker thread whether the Bluetooth device named by a URI answers, so that
 * DeviceDiscovery.isBluetoothActive can join the thread and then read the result. The thread
 * pauses 300 ms, prepares a Looper, takes the address that follows the scheme, asks
 * BluetoothBackend whether it is reachable, and logs the outcome.
 */
package vn.soldarix.apf.core.backend;

import android.os.Looper;
import android.text.TextUtils;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.download.RegexUtils;
import vn.soldarix.apf.core.process.backend.BluetoothBackend;

final class BluetoothCheckThread extends Thread {

	final DeviceDiscovery owner;
	
	/**
	 * Written by run and read by the owner only after join, which makes the write visible; it
	 * stays false when no address is found.
	 */
	boolean reachable = false;
    private String deviceUri = null;
    
    public BluetoothCheckThread(final DeviceDiscovery owner, final String deviceUri) {
    	this.owner = owner;
        this.deviceUri = deviceUri;
    }

    @Override
    public final void run() {

        final StringBuffer sb = new StringBuffer("DEBUG: Check active: ");
        try {
			Thread.sleep(300);
		} catch (Exception e1) {;}
        
        Looper.prepare();
        Logger2.debug(DeviceDiscovery.TAG, "DEBUG: device uri: " + deviceUri);

        // The end pattern matches a "?" or the end of the string; a null or empty address skips
        // the check and leaves reachable false.
        final String deviceAddress = RegexUtils.extractBetween(deviceUri, "bluetooth://", "\\?|$");
        if (!TextUtils.isEmpty(deviceAddress)) {
        	sb.append(deviceAddress.toUpperCase());
            reachable = BluetoothBackend.isReachable(deviceUri); // Wait for this job done
            try {
                Looper.myLooper().quit();
            } catch (final Exception ex) {;}

        }
        sb.append(" --> result: ").append(reachable);
        Logger2.debug(DeviceDiscovery.TAG, sb.toString());
    }
    
}
