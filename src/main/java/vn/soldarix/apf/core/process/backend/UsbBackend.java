/*
 * Sends job data to a USB device endpoint with bulk transfers. connect finds the device for
 * DEVICE_URI through the core USB manager, opens its endpoint and logs the interface and endpoint
 * details. runJob copies the input once per copy, with priority holding the copy count, in chunks
 * of the endpoint's packet size. Any short transfer fails the whole job. disconnect releases the
 * interface and closes the connection.
 */
package vn.soldarix.apf.core.process.backend;

import java.io.FileInputStream;
import java.util.ArrayList;

import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.backend.usb.UsbDeviceInfo;

public final class UsbBackend extends ThrottledBackend
{
	UsbDeviceInfo 		device	= null;
	
	/**
	 * Core USB manager, created by connect; disconnect checks it to tell whether a connection
	 * attempt was made.
	 */
	private vn.soldarix.apf.core.backend.usb.UsbBackend manager = null;
	
	public UsbBackend(ArrayList<String> args)
	{
		super("usb", args);
		
		setTask(new UsbStarter(this));
	}

	void runJob()
	{
		try {
			//check connection
			exitCode = 1;
			// connect writes its own error line, so none is added here.
			if(!connect()) return;
			
			//check copies
			if (priority < 0) {
				writeLine("ERROR: Invalid number of copies: " + priority);
				return;
			}
			
			//check buffer
			byte[] _buffer = new byte[device.endpoint.getMaxPacketSize()];
			
			//copy loop
			int _transfered = 0;
			for(int _i = 0; _i < priority; ++_i) {
				if(extra != null) stdout2 = new FileInputStream(extra);
				
				byteCount = 0;
				int _bufSize = -1;
				while((_bufSize = stdout2.read(_buffer)) != -1) {
					
					// A timeout of 0 means the transfer waits with no limit.
					_transfered = device.connection.bulkTransfer(device.endpoint, _buffer, _bufSize, 0);
					if(_transfered > 0) byteCount += _transfered;
					
					// A short transfer, or a -1 failure, throws, and exitCode stays 1.
					if(_transfered != _bufSize) {
						writeLine("DEBUG: Byte read: " + _bufSize);
						writeLine("ERROR: Error occur while sending data, total bytes sent: " + byteCount);
						throw new Exception();
					}
				}
				
				writeLine("DEBUG: Copy sent: " + (_i + 1));
				writeLine("DEBUG: Total bytes sent: " + byteCount);
				byteCount = 0;
				if(extra != null) stdout2.close();
			}
			
			//all done
			exitCode = 0;
			
		} catch (Exception e) {
			writeLine("ERROR: Backend fail: " + e.getMessage());
		} finally {
			writeLine("DEBUG: Disconnect to device ...");
			writeLine("DEBUG: USB backend end with status: " + exitCode);
			closeAll();
		}		
	}

	@Override
	protected final boolean connect()
	{
		boolean conn = false;
		try {
			String _deviceURI = this.getEnv("DEVICE_URI");
			
			//get device
			manager = new vn.soldarix.apf.core.backend.usb.UsbBackend(PrintingService.getAppContext(), null);
			// A null result, or one without a device, ends in the catch below and returns false.
			device = manager.findDevice(_deviceURI);
			
			if(device == null || device.device == null)
				throw new Exception();
		} catch (Exception e) {
			writeLine("ERROR: Can not get USB device!");
			return false;
		}
		
		//begin connect
		writeLine("DEBUG: Connecting to device ...");
		
		if(!manager.openEndpoint(device)) {
			writeLine("ERROR: Can not create connection to device!");
			return false;
		}
		
		writeLine("DEBUG: Connected to device!");

		//wirte additional info here:
		if(device != null) {
			if(device.usbInterface != null) {
				final StringBuffer log = new StringBuffer("DEBUG: INF: ");
				log.append("cls: ").append(device.usbInterface.getInterfaceClass())
					.append(", sub-cls: ").append(device.usbInterface.getInterfaceSubclass())
					.append(", pro: ").append(device.usbInterface.getInterfaceProtocol());
				writeLine(log.toString());
			}
			
			if(device.endpoint != null) {
				final StringBuffer log = new StringBuffer("DEBUG: EP: ");
				log.append("typ: ").append(device.endpoint.getType())
					.append(", dir: ").append(device.endpoint.getDirection())
					.append(", pkg size: ").append(device.endpoint.getMaxPacketSize());
				writeLine(log.toString());
			}
		}
		
		conn = true;
		return conn;
	}

	@Override
	protected final boolean disconnect()
	{
		// Returns true whenever connect created a manager, even if no connection was opened; it
		// returns false otherwise.
		boolean _result = false;
		if(manager != null) {
			if(device != null && device.connection != null) {
				device.connection.releaseInterface(device.usbInterface);
				device.connection.close();
			}
			_result = true;
		}
		return _result;
	}
}
