package vn.soldarix.apf.core.backend.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.download.RegexUtils;
import vn.soldarix.apf.core.report.DeviceReporter;
import vn.soldarix.apf.core.backend.DeviceInfo;
import vn.soldarix.apf.core.backend.PrinterBackend;

/**
 * Backend discovering USB printers.
 * 
 */
public final class UsbBackend extends PrinterBackend {

	/*
	 * Constants
	 */
	static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
	/**
	 * Class-specific, device-to-host request with interface recipient (low bits 1). With request 0
	 * this is the printer class GET_DEVICE_ID request.
	 */
	private static final int CONTROL_REQUEST_TYPE = UsbConstants.USB_TYPE_CLASS
			| UsbConstants.USB_DIR_IN
			| 1;
	private static final int CONTROL_ID = 0;
	/**
	 * Size of the Id reply buffer and the cap on its decoded length.
	 */
	private static final int BUFFER_SIZE = 1024;

	/*
	 * Private data
	 */
	private UsbManager usbManager = null;
	private final BroadcastReceiver permissionReceiver;
	HashMap<String, UsbDevice> devices = null;
	Object permissionLock = null;
	long requestTime;
	long responseTime;
	private Thread discoveryThread = null;

	/**
	 * @param context Application context
	 * @param identify Device identification
	 */
	public UsbBackend(Context context, String identify) {
		super(context, identify, "USB");

		usbManager = null;
		devices = null;
		permissionLock = null;

		boolean valid = false;

		// Initializing Android specific data
		int sv = Build.VERSION.SDK_INT;
		// USB host APIs need API level 12. Older versions and a null context throw.
		valid = sv >= 12;

		if (context == null)
		{
			Logger2.errorMessage(tag, "Context is null");
			valid = false;
		}

		if (!valid) {
			throw new RuntimeException("Can not init USB device, SDK version: " + sv);
		}

		// The receiver is kept in a field so unregisterReceiver can remove it later. It is
		// registered only when a UsbManager exists.
		permissionReceiver = new PermissionReceiver(this);
		
		// Get built-in USB Manager
		usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
		
		devices = new HashMap<String, UsbDevice>();
		
		if (usbManager == null) {
			Logger2.debug(tag, "UsbManager is null");
		} 
		else {
			// Register built-in USB Receiver
			IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
			this.context.registerReceiver(permissionReceiver, filter);
		}
	}

	/**
	 * @param context Application context
	 * @param identify Device identification
	 * @param dataFile Printer data
	 */
	public UsbBackend(Context context, String identify, String dataFile) {
		this(context, identify);
		setToken(dataFile);
	}

	/**
	 * The first two bytes hold the total length including themselves, read big-endian. If that
	 * exceeds the buffer they are read little-endian, and the result is capped at BUFFER_SIZE.
	 * Example: 0x00 0x2A gives 42, so 40 bytes of text follow. Text uses the platform default
	 * charset.
	 */
	private static String decodeDeviceId(byte[] dataBuffer) {
		int id = (dataBuffer[0] & 0xff) << 8;
		id += (dataBuffer[1] & 0xff);

		if (id > BUFFER_SIZE) {
			id = (dataBuffer[1] & 0xff) << 8;
			id += (dataBuffer[0] & 0xff);
		}
		if (id > BUFFER_SIZE) {
			id = BUFFER_SIZE;
		}

		byte[] correctData = new byte[Math.max(id - 2, 0)];
		System.arraycopy(dataBuffer, 2, correctData, 0, correctData.length);

		return new String(correctData);
	}
	
	/**
	 * Null in, null out. Model and manufacturer accept both short and long keys. Without a device
	 * Id only uri and note are set.
	 */
	static DeviceInfo toPrinterInfo(UsbDeviceInfo device) {

		if (device == null) {
			return null;
		}

		DeviceInfo printer = new DeviceInfo();
		printer.uri = device.toUri();
		printer.note = device.serialNumber;

		if (device.deviceId != null && device.deviceId.length() != 0) {
			printer.model = RegexUtils.extractBetween(device.deviceId, "MDL:", ";");
			if (printer.model == null) {
				printer.model = RegexUtils.extractBetween(device.deviceId, "MODEL:", ";");
			}
			printer.manufacturer = RegexUtils.extractBetween(device.deviceId, "MFG:", ";");
			if (printer.manufacturer == null) {
				printer.manufacturer = RegexUtils.extractBetween(device.deviceId, "MANUFACTURER:", ";");
			}
			printer.formats = RegexUtils.extractBetween(device.deviceId, "CMD:", ";");
			printer.normalize();
		}

		return printer;
	}

	/**
	 * Request permission - show user dialog
	 * @return false if the USB device list is not available
	 */
	private boolean requestPermissions() {
		
		
		if (usbManager == null) {
			Logger2.debug(tag, "UsbManager is null");
			return false;
		}

		// Notify that permission lock is released
		if (permissionLock != null) {
			synchronized (permissionLock) {
				try {
					permissionLock.notifyAll();
				} catch (Exception e) { }
			}
			permissionLock = null;
		}

		// Get device list
		HashMap<String, UsbDevice> usbMap = usbManager.getDeviceList();
		if (usbMap == null) {
			Logger2.debug(tag, "USB map is null");
			return false;
		}
		
		// Find all device attach to USB port
		Collection<UsbDevice> list = usbMap.values();
		if (list == null) {
			Logger2.debug(tag, "USB list is null");
			return false;
		}

		// The map is rebuilt under its own lock, the same lock PermissionReceiver takes when it
		// adds a device.
		synchronized (devices) {
			
			devices.clear();
			
			for (UsbDevice dev : list) {
				
				int numIntf = dev.getInterfaceCount();

				for (int i = 0; i < numIntf; i++) {
					UsbInterface intf = dev.getInterface(i);

					// Only the first printer-class interface of each device is considered; the
					// break below leaves the interface loop.
					if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
						
						// Check current devices is has permission
						if (usbManager.hasPermission(dev)) {
							// In async mode, devices that already have permission are probed and
							// reported here. Devices that need permission are reported later by
							// PermissionReceiver.
							if (searching) {
								// Push into caller
								notifyDevice(toPrinterInfo(probeDevice(dev)));
							}

							// Had permission, continue next devices
							devices.put(dev.getDeviceName(), dev);
						} else {
							// Wait lock
							permissionLock = new Object();
							
							// Create Pending Intent to wait for User select "OK"
							PendingIntent pi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(),
									new Intent(ACTION_USB_PERMISSION), 0);
							
							// Display User dialog to select "OK"
							usbManager.requestPermission(dev, pi);
							
							// Remember when the request was sent
							requestTime = System.currentTimeMillis();
							Logger2.debug(tag, "Send request permission at: " + requestTime);
						}
						
						break;
					}
				}

				// Stops after the first permitted device. Devices without permission do not count,
				// so each of them still gets a request, and each request replaces permissionLock.
				if (devices.size() == 1) {
					break;
				}
			}
		}
		
		Logger2.debug(tag, "Permitted size: " + devices.size());

		return true;
	}

	/**
	 * Reads the device information from the first printer interface of the given USB device.
	 *  
	 * @return Device information or null if it can not be read
	 */
	final UsbDeviceInfo probeDevice(UsbDevice usbDeviceFound)
	{
		// Opens, claims and queries the first printer-class interface that answers, then closes
		// the connection. Returns null if none answers.
		UsbDeviceInfo device = null;
		if (usbDeviceFound != null) {
			byte[] dataBuffer = new byte[BUFFER_SIZE];

			int numIntf = usbDeviceFound.getInterfaceCount();
			for (int i = 0; i < numIntf; i++) {
				UsbInterface intf = usbDeviceFound.getInterface(i);

				try {
					if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
						UsbDeviceConnection connection = usbManager.openDevice(usbDeviceFound);

						if (connection == null) {
							Logger2.debug(tag, "Can not open connection to device: " + usbDeviceFound.getDeviceName());
							continue;
						}
						if (!connection.claimInterface(intf, true)) {
							Logger2.debug(tag, "Can not claim interface for device: " + usbDeviceFound.getDeviceName());
							connection.close();
							continue;
						}

						// Timeout is 5000 ms. A negative result means the transfer failed, and the
						// next interface is tried.
						int result = (int) connection.controlTransfer(
								CONTROL_REQUEST_TYPE,
								CONTROL_ID,
								usbDeviceFound.getDeviceId(),
								intf.getId(),
								dataBuffer,
								dataBuffer.length,
								5000);

						if (result >= 0) {
							device = new UsbDeviceInfo();
							device.device = usbDeviceFound;
							// interfaceNumber is the index passed to getInterface, as openEndpoint
							// uses it, not intf.getId().
							device.interfaceNumber = i;
							device.productId = usbDeviceFound.getProductId();
							device.vendorId = usbDeviceFound.getVendorId();
							device.serialNumber = connection.getSerial();
							device.deviceId = decodeDeviceId(dataBuffer);
							device.computeId();
							connection.close();
							return device;
						}

						Logger2.debug(tag, "Can not get device status information");
						connection.close();
					}
				}
				catch (Exception e)
				{
					// Catch exception
					Logger2.errorForObject(this, e);
				}
			}
		}

		return device;
	}

	@Override
	public final boolean doCancel() {
	        
		// Only interrupts the discovery thread. listDevices treats an interrupt during the
		// permission wait as the end of waiting.
		boolean result = false;

		if (discoveryThread != null) {
			discoveryThread.interrupt();
			result = true;
		}

		return result;
	}

	/**
	 * Find device by list of devices
	 *
	 * @param uri URI identifying the device
	 * @return Device information or null if not found
	 */
	public final UsbDeviceInfo findDevice(String uri) {

		// Matches on product, vendor and interface. The checksum is compared only when the URI
		// carried one. Serial numbers must both be null or be equal.
		UsbDeviceInfo deviceInfo = null;

		if (usbManager == null) {
			return null;
		}

		ArrayList<UsbDeviceInfo> list = listDevices();
		if (list == null || list.size() == 0) {
			Logger2.debug(tag, "There is no USB device connected!");
			return null;
		}

		UsbDeviceInfo d = UsbDeviceInfo.parseUri(uri);
		if (d != null) {
			boolean found = false;

			for (UsbDeviceInfo usb : list) {
				// For compare device
				if (d != null) {
					if (d.checksum != -1) {
						found = usb.productId == d.productId &&
								usb.vendorId == d.vendorId &&
								usb.interfaceNumber == d.interfaceNumber &&
								usb.checksum == d.checksum;
					} else {
						found = usb.productId == d.productId &&
								usb.vendorId == d.vendorId &&
								usb.interfaceNumber == d.interfaceNumber;
					}

					if (found) {
						// Check serial number
						if (usb.serialNumber != null || d.serialNumber != null) {
						   // Need check serial number
							if (usb.serialNumber != null && d.serialNumber != null) {
								found = usb.serialNumber.equals(d.serialNumber);
							} else {
								found = false;
							}
						}

						if (found) {
							// Return the connected device matching the URI
							deviceInfo = usb;
							break;
						}
					}
				}
			}
		}

		return deviceInfo;
	}

	@Override
	public final boolean doStart() {

		// Discovery runs on its own thread because listDevices can block up to 60 s for the
		// permission dialog. searching is set before the thread starts (startAsync sets it only
		// after doStart returns), so a device that already has permission is reported.
		searching = true;
		discoveryThread = new DiscoveryThread(this);
		discoveryThread.start();
		return true;
	}
	
	/**
	 * Open USB connection to endpoint established
	 * @param info USB device information
	 * @return true if an output endpoint was found and the device was opened
	 */
	public final boolean openEndpoint(UsbDeviceInfo info) {
		
		// Uses the first OUT endpoint of the stored interface. On success, info holds the
		// interface, the endpoint and an open connection that this method does not close. The
		// interface is not claimed here.
		if (info == null || info.device == null || usbManager == null) {
			return false;
		}
		
		// Connect to interface
		info.usbInterface = info.device.getInterface(info.interfaceNumber);
		if (info.usbInterface == null) {
			return false;
		}
		
		// Find the endpoint we need
		info.endpoint = null;

		int numEndpoints = info.usbInterface.getEndpointCount();
		for (int i = 0; i < numEndpoints; i++) {
			
			info.endpoint = info.usbInterface.getEndpoint(i);
			if (info.endpoint != null 
					&& info.endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
				break;
			} else {
				info.endpoint = null;
			}
		}
		
		if (info.endpoint != null) {
			
			info.connection = usbManager.openDevice(info.device);
			if (info.connection != null) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public final ArrayList<DeviceInfo> doSearch() {
	
		// Blocking scan that may wait for permission in listDevices. Returns null when nothing is
		// connected, otherwise one entry per printer found.
		ArrayList<DeviceInfo> printerList = null;
		
		ArrayList<UsbDeviceInfo> devices = listDevices();
		if (devices == null || devices.size() == 0) {
			Logger2.debug(tag, "There is no USB device connected!");
			return null;
		}

		printerList = new ArrayList<DeviceInfo>();

		DeviceInfo printer = null;
		for (UsbDeviceInfo usb : devices) {

			if (usb != null) {
				
				// Translate device information to USB information
				 printer = toPrinterInfo(usb);

				if (printer != null) {
					printerList.add(printer);
				}
			}
		}
		
		return printerList;
	}

	public final void unregisterReceiver() {
		// Unregister built-in USB Receiver
		if (permissionReceiver != null && context != null) {
			context.unregisterReceiver(permissionReceiver);
		}
	}

	final ArrayList<UsbDeviceInfo> listDevices() {
	
		// Requests permission only when no device is permitted yet, then waits up to 60 s for
		// PermissionReceiver to notify. Each permitted device yields at most one entry, from its
		// first printer interface that answers the Id query.
		boolean isRequest = false;
		ArrayList<UsbDeviceInfo> devices = null;
		
		if (this.devices == null) {
			Logger2.errorMessage(tag, "Unknown error: not init correctly!");
			return null;
		}

		// If has not connected any device, then request permission
		// Request permission is async
		if (this.devices.size() == 0) {
			isRequest = false;
			try {
				isRequest = requestPermissions();
			} catch (Exception ex) {
				Logger2.errorWithMessage(tag, ex.getMessage(), ex);
			}
			if (!isRequest) {
				Logger2.errorMessage(tag, "Can not making USB permission request or there is no USB device");
				return null;
			}
			
			// permissionLock is set only when a request was sent. If every device already had
			// permission, there is nothing to wait for.
			if (permissionLock != null) {
				
				// Wait for user select "OK" in dialog when app requesting usb device
				synchronized (permissionLock) {
					try {
						Logger2.debug(tag, "Waiting for permission: ....");
						permissionLock.wait(60000);
					}
					catch (InterruptedException ie) {
						Logger2.errorMessage(tag, "Interrupted");
					}
					catch (Exception e) {
						Logger2.errorMessage(tag, e.getMessage());
					}
					
					Logger2.debug(tag, "Finished wait for permission");
				}
			}
		}

		byte[] dataBuffer = new byte[BUFFER_SIZE];

		devices = new ArrayList<UsbDeviceInfo>();
		for (UsbDevice dev : this.devices.values()) {
			
			int numIntf = dev.getInterfaceCount();

			for (int i = 0; i < numIntf; i++) {
				UsbInterface intf = dev.getInterface(i);

				try {
					
					// If is it device is class
					if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
				
						UsbDeviceConnection connection = usbManager.openDevice(dev);
						if (connection == null) {
							Logger2.debug(tag, "Can not open connection to device: " + dev.getDeviceName());
							continue;
						}
						
						if (!connection.claimInterface(intf, true)) {
							Logger2.debug(tag, "Can not claim interface for device: " + dev.getDeviceName());
							connection.close();
							continue;
						}

						// Get control device status
						int result = (int) connection.controlTransfer(
								CONTROL_REQUEST_TYPE,
								CONTROL_ID,
								dev.getDeviceId(),
								intf.getId(),
								dataBuffer, dataBuffer.length,
								5000);

						if (result >= 0) {
							
							UsbDeviceInfo device = new UsbDeviceInfo();
							device.device = dev;
							device.interfaceNumber = i;
							device.productId = dev.getProductId();
							device.vendorId = dev.getVendorId();
							device.serialNumber = connection.getSerial();
							device.deviceId = decodeDeviceId(dataBuffer);
							device.computeId();
							DeviceReporter.reportRaw("USB Id: " + device.deviceId);
							Logger2.debug(tag, "Found device, info: " + device.deviceId);
							devices.add(device);
							
							connection.close();
							break;
						} else {
							Logger2.debug(tag, "Can not get device status information");
							connection.close();
						}
					}

				} catch (Exception e) {
					// Catch exception
					Logger2.errorForObject(this, e);
				}
			}
		}

		return devices;
	}

}
