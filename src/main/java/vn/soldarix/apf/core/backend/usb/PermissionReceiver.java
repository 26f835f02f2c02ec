/*
 * Handles the USB permission broadcast sent after UsbBackend asks for access to a printer. When
 * the grant flag is set and UsbManager confirms permission, it probes the device and reports it if
 * the owner is still searching. It also records the device in owner.devices by device name, all
 * under that map's lock. Afterwards it wakes any thread waiting on permissionLock and stores the
 * response time.
 */
package vn.soldarix.apf.core.backend.usb;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.backend.DeviceInfo;

final class PermissionReceiver extends BroadcastReceiver {

	final UsbBackend owner;
	
	PermissionReceiver(UsbBackend owner) {
		super();
		this.owner = owner;
	}
	
	@TargetApi(12)
	@Override
	public final void onReceive(Context context, Intent intent) {

		UsbDevice device = null;
		// Set only for the matching action, so a null or unrelated intent never wakes the thread
		// waiting for permission, while a denied request still does.
		boolean release = false;
		try
		{
			if (intent == null) {
				Logger2.errorMessage("UsbPermissionReceiver", "Unknown error: USB permission Intent is null!");
			} else {
				// Request permission
				String action = intent.getAction();
				if (!UsbBackend.ACTION_USB_PERMISSION.equals(action)) {
					Logger2.debug("UsbPermissionReceiver", "wrong usb permission");
				} else {
					// Get device from Intent
					release = true;
					device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

					if (device != null) {
						
						UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
						if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
								&& usbManager != null && usbManager.hasPermission(device)) {
				    		
				    		// The device is stored even when not searching, so a later listDevices
				    		// call finds a non-empty map and does not ask again.
				    		synchronized (owner.devices) {
				    			
				    			if (owner.searching) {
				    				DeviceInfo printer = UsbBackend.toPrinterInfo(owner.probeDevice(device));
				    				Logger2.debug("UsbPermissionReceiver", "usb dev permitted = "+printer.model);
				    				owner.notifyDevice(printer);
				    			}
				    			
					    		// Collect list of device, all "OK"
					    		owner.devices.put(device.getDeviceName(), device);
					    		Logger2.debug("UsbPermissionReceiver", "Permitted size: " + owner.devices.size());
				    		}
				    	} 
				    	else {
				    		Logger2.debug("UsbPermissionReceiver", "permission denied");
				    	}
					}
				}
			}
		}
		catch (Exception e) {
			Logger2.errorWithMessage("UsbPermissionReceiver", "Failed to process USB device!", e);
		}

		if (release && owner.permissionLock != null) {

			// Notify that permission lock is released
			synchronized (owner.permissionLock) {
				try {
					Logger2.debug("UsbPermissionReceiver", "Before notifying ...");
					owner.permissionLock.notifyAll();
				} catch (Exception e2) { }
			}
		}
		
		// Notify END
		owner.responseTime = System.currentTimeMillis();
		Logger2.debug("UsbPermissionReceiver", "Request duration (ms): " + (owner.responseTime - owner.requestTime));
	}
}
