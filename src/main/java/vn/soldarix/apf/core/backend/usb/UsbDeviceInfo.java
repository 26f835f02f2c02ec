package vn.soldarix.apf.core.backend.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.net.Uri;
import android.text.TextUtils;

import java.util.zip.Adler32;

import vn.soldarix.apf.core.Logger2;

/**
 * USB low-level device information.
 * 
 */
public class UsbDeviceInfo {

	private static final String TAG = UsbDeviceInfo.class.getSimpleName();
	
	/**
	 * USB system device.
	 */
	public UsbDevice device = null;
	
	/**
	 * Printer's USB product Id.
	 */
	public int productId;
	
	/**
	 * Printer's USB vendor Id.
	 */
	public int vendorId;
	
	/**
	 * Printer's interface number.
	 */
	public int interfaceNumber;
	
	/**
	 * Printer's serial number.
	 */
	public String serialNumber;
	
	/**
	 * USB device Id
	 */
	public String deviceId;
	
	/**
	 * USB device checksum
	 */
	public long checksum;

	/**
	 * Interface for opening communication stream.
	 */
	public UsbInterface usbInterface = null;
	
	/**
	 * Endpoint for reading/writing I/O communication.
	 */
	public UsbEndpoint endpoint = null;
	
	/**
	 * Connection for reading/writing I/O communication.
	 */
	public UsbDeviceConnection connection = null;
	
	/**
	 * -1 marks a numeric field as unset; toUri and findDevice test for it.
	 */
	public UsbDeviceInfo() {
		// Ok, initializing
		device = null;
		productId = -1;
		vendorId = -1;
		interfaceNumber = -1;
		serialNumber = null;
		deviceId = null;
		checksum = -1;
		usbInterface = null;
		endpoint = null;
		connection = null;
	}

	/**
	 * Extracting device info from URI.
	 * 
	 * @param uri URI which is identify device
	 * @return USB device info object
	 */
	public final static UsbDeviceInfo parseUri(String uri) {

		try {
			Uri u = Uri.parse(uri);
			if (u.getScheme().equals("usb")) {
				UsbDeviceInfo info = new UsbDeviceInfo();
				info.productId = Integer.parseInt(u.getQueryParameter("pid"));
				info.vendorId = Integer.parseInt(u.getQueryParameter("vid"));
				info.serialNumber = u.getQueryParameter("srn");
				info.interfaceNumber = Integer.parseInt(u.getQueryParameter("inf"));
				String sum = u.getQueryParameter("did");
				if (sum != null) {
					info.checksum = Long.parseLong(sum);
				}
				return info.interfaceNumber >= 0 ? info : null;
			}
		} catch (Exception e) {
			Logger2.errorMessage(TAG, "Invalid URI: " + uri);
		}
		
		return null;
	}

	/**
	 * Creating URI information from this USB device.
	 * 
	 * @return URI for identify USB device
	 */
	public final String toUri() {

		// A missing interface makes the URI unusable. Other invalid fields are only logged and
		// still encoded.
		if (interfaceNumber < 0) {
			Logger2.errorMessage(TAG, "Invalid Interface");
			return null;
		}
		
		if (productId < 0 || vendorId < 0 
				|| serialNumber == null || serialNumber.length() == 0) {
			Logger2.errorMessage(TAG, "Invalid ProductId, VendorId or serial number");
		}

		StringBuffer sb = new StringBuffer();
		sb.append("usb");
		sb.append("://printer");
		
		sb.append('?').append("pid").append('=').append(productId);
		sb.append('&').append("vid").append('=').append(vendorId);
		// did carries the Adler-32 checksum from computeId, not the raw device Id text.
		sb.append('&').append("did").append('=').append(checksum);
		sb.append('&').append("inf").append('=').append(interfaceNumber);
		
		if (serialNumber != null)
			sb.append('&').append("srn").append('=').append(serialNumber);
		
		return sb.toString();
	}
	
	/**
	 * The checksum covers the first quarter of the device Id plus serial, interface, vendor and
	 * product. Example: a 40-character Id contributes its first 10 characters. A null serial
	 * appends "null". Bytes use the platform default charset.
	 */
	public final void computeId() {
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(deviceId)) {
			sb.append(deviceId.substring(0, deviceId.length() / 4));
		}
		sb.append(serialNumber).append(interfaceNumber).append(vendorId).append(productId);
		
		Adler32 ad = new Adler32();
		ad.update(sb.toString().getBytes());
		checksum = ad.getValue();
	}
}
