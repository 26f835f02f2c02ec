/*
 * Sends a print job's data to a Bluetooth device over an RFCOMM socket, on the thread that
 * BluetoothStarter runs. runJob connects, then copies the input once per copy, with priority
 * holding the copy count. The copy goes either straight through or in throttled bursts of
 * flowBytes separated by delayMs sleeps. connectSocket takes the address and optional port from
 * the URI, tries a service-record socket first and a port-based socket as fallback. A port found
 * automatically is cached in shared preferences, keyed by the lowercase address.
 */
package vn.soldarix.apf.core.process.backend;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.download.RegexUtils;

public class BluetoothBackend extends ThrottledBackend
{
	static 	 final 	String 				TAG = BluetoothBackend.class.getSimpleName();
	
	private 		BluetoothSocket		socket = null;
	private static 	final Object 		LOCK = new Object();
	/**
	 * Bytes sent since the last reset; it wraps to 0 once it reaches 1024.
	 */
	int			window = 0;
	
	public BluetoothBackend(ArrayList<String> args)
	{
		super("bluetooth", args);
		
		setTask(new BluetoothStarter(this));
	}

	private void addSentBytes(int bytes)
	{
		window += bytes;
		this.byteCount += bytes;
		if(window >= 1024) {
			window = 0;
		}
	}
	
	void runJob()
	{
		try {
			//check connection
			exitCode = 1;
			
			// stdout2 is the data source read below; stdin2 is the device stream that connect()
			// assigns.
			if(stdout2 == null) {
				writeLine("ERROR: Stdin is not opened");
				return;
			} else if(!connect()) {
				writeLine("ERROR: Can not connect to target device");
				return;
			} else if (stdin2 == null) {
				writeLine("ERROR: Stdout is not opened");
				return;
			} else if (priority < 0) {
				writeLine("ERROR: Invalid number of copies: " + priority);
				return;
			}
	
			// When neither setting was given, the defaults are 512000 bytes per 1000 ms.
			if(flowBytes < 0 && delayMs < 0) {
				flowBytes = 512000;
				delayMs   = 1000;
			}
			
			// A delay under 100 ms turns throttling off entirely; e.g. abks20=4096 with abkd80=50
			// sends unthrottled.
			if(delayMs < 100) {
				flowBytes = -1;
				delayMs   = -1;
				writeLine("DEBUG: skip flow control setting!!!");
			}
			
			byte[] buffer = null;
			final SendState sState = new SendState(this);
			// The buffer is at most 1024 bytes and shrinks to flowBytes when that is smaller:
			// flowBytes 512 gives 512, and 512000 gives 1024.
			buffer = new byte[flowBytes > 0 && flowBytes < 1024 ? flowBytes : 1024];
			sState.buffer = buffer;
			
			//begin copy job
			int copies = 0;
			while(copies < priority) {
				//begin reset flow control
				if(flowBytes > 0) {
					// The budget is refilled at the start of each copy.
					sState.budget = flowBytes;
					writeLine(String.format(Locale.US, "DEBUG: flow control: %d/%d (byte/ms)", flowBytes, delayMs));
				}
				// extra names a file that is reopened for each copy, so each copy reads it from
				// the start.
				if(extra != null)
					stdout2 = new FileInputStream(extra);
				window = 0;
				byteCount = 0;
				while((sState.length = stdout2.read(buffer)) != -1) {
					if(flowBytes < 0) {
						stdin2.write(sState.buffer, 0, sState.length);
						addSentBytes(sState.length);
					}
					else {
						writeThrottled(sState);
					}
				}
				
				writeLine("DEBUG: Copy sent: " + (copies + 1));
				writeLine("DEBUG: Total sent bytes: " + byteCount);
				byteCount = 0;
				
				if(extra != null)
					stdout2.close();
				
				// Pauses up to 2 s after each copy; a notify on this object ends the pause early.
				synchronized(this) {
					try {
						wait(2000);
					} catch (Exception e) {}
					++copies;
				}
			}

			exitCode = 0;
			
		} catch (Exception e) {
			writeLine("ERROR: Backend fail: " + e.getMessage());
		} finally {
			writeLine("DEBUG: Disconnect to device ...");
			writeLine("DEBUG: Bluetooth backend end with status: " + exitCode);
			// Disconnects in every case, including failures.
			closeAll();
	    }
	}
	
	/**
	 * Writes state.length bytes in chunks no larger than the remaining budget, sleeping delayMs
	 * and refilling the budget when it runs out. The buffer is never larger than flowBytes, so a
	 * read needs at most two chunks, and off only has to hold the first chunk's length. Example:
	 * flowBytes 1500 and a budget of 476 left, with a 1024-byte read. It writes 476, sleeps and
	 * refills to 1500, then writes 548 from offset 476, leaving 952.
	 */
	private void writeThrottled(SendState state) throws IOException
	{
		int writeLen = 0;
		int off = 0;
		while(state.length > 0) {
			writeLen = state.length > state.budget ? state.budget : state.length;
			stdin2.write(state.buffer, off, writeLen);
			addSentBytes(writeLen);
			state.budget -= writeLen;
			if(state.budget <= 0) {
				try { Thread.sleep(delayMs); } catch (Exception e) {}
				state.budget = flowBytes;
			}
			state.length -= writeLen;
			off = writeLen;
		}
	}
	
	/**
	 * Stores only a positive port with a non-empty address, and returns the commit result. It
	 * returns false if the app context lookup throws.
	 */
	private static boolean savePort(String btAddr, int port)
	{
		boolean result = false;
		if(port > 0 && !TextUtils.isEmpty(btAddr)) {
			SharedPreferences pref = null;
			try {
				pref = PrintingService.getAppContext().getSharedPreferences("bbPref", BluetoothBackend.getPrefMode());
			} catch (Exception e) {}
			
			if(pref != null) {
				SharedPreferences.Editor _editor = pref.edit();
				_editor.putInt(btAddr.toLowerCase(), port);
				result = _editor.commit();
			}
		}
		
		return result;
	}
	
	/**
	 * Opens and closes a test connection under LOCK, and returns true only if a socket was
	 * obtained.
	 */
	public static boolean isReachable(String uri)
	{
		boolean result = false;
		synchronized (LOCK) {
			BluetoothSocket sock = null;
			try {
				sock = connectSocket(uri);
				result = sock != null;
			} catch (Exception e) {
			} finally {
				try { sock.close(); } catch (Exception e1) {}
			}
		}
		
		return result;
	}
	
	private static synchronized BluetoothSocket connectSocket(String uri)
	{
		String btAddr = RegexUtils.extractBetween(uri, "bluetooth://", "\\?|$");
		if(btAddr.length() == 0)
			return null;
		
		// getRemoteDevice accepts only uppercase hex addresses.
		btAddr = btAddr.toUpperCase();
		
		//get devie
		final BluetoothAdapter btAdpter = BluetoothAdapter.getDefaultAdapter();
		if(!btAdpter.isEnabled())
			return null;
		
		final BluetoothDevice device = btAdpter.getRemoteDevice(btAddr);
		int port = -1;
		String sPort = RegexUtils.extractBetween(uri, "pt=", "&|$");
		// With no pt= the cached port is used, or -1 if none is cached; a pt= value that cannot be
		// parsed leaves -1.
		if(TextUtils.isEmpty(sPort))
			port = BluetoothBackend.loadPort(btAddr);
		else {
			try {
				port = Integer.parseInt(sPort);
			} catch (Exception e) {}
		}
		
		Logger2.debug(TAG, "DEBUG: device [" + btAddr + "]: " + port);
		
		BluetoothSocket resultSock = null;
		try {
			// This UUID is the standard Serial Port Profile service.
			resultSock = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
			resultSock.connect();
			
			// When no port was known, the private mPort field is read by reflection to learn the
			// channel actually used, so it can be cached. If reflection fails the port stays -1,
			// and savePort ignores it.
			if(port < 0)
			{
				//try to store port number that was automatically attempted
				try {
					Field fPort = resultSock.getClass().getDeclaredField("mPort");
					fPort.setAccessible(true);
					port = fPort.getInt(resultSock);
				} catch (Exception excp) {
					Logger2.errorMessage(TAG, "ERROR: device [" + btAddr + "]: fail to detect port --> " + excp.getMessage());
				}
				BluetoothBackend.savePort(btAddr, port);
			}
		} catch (Exception e) {
			Logger2.errorMessage(TAG, "ERROR: device [" + btAddr + "]: fail to connect to device --> " + e.getMessage());
			try { resultSock.close(); } catch (Exception e1) {}
			resultSock = null;
			
			// The fallback runs only with a known port: it calls the hidden
			// createInsecureRfcommSocket(int) on that channel by reflection.
			if(port >= 0) {
				Logger2.debug(TAG, "DEBUG: device [" + btAddr + "]: trying fallback method ...");
				try { Thread.sleep(100); } catch (Exception e1) {}
				//try fallback method
				try {
					try {
						resultSock = (BluetoothSocket) device.getClass().getMethod("createInsecureRfcommSocket", int.class).invoke(device, port);
					} catch (InvocationTargetException excp) {
						// The reflective wrapper is unwrapped to its cause; without a cause
						// resultSock stays null and connect throws into the catch below.
						if(excp.getTargetException() != null)
							throw new Exception(excp.getTargetException());
						resultSock = null;
					}
					resultSock.connect();
					return resultSock;
				} catch (Exception excp) {
					Logger2.errorMessage(TAG, "ERROR: device [" + btAddr + "]: fallback method failed --> " + excp.getMessage());
				}
				try { resultSock.close(); } catch (Exception e1) {}
				resultSock = null;
			}
		}
		
		return resultSock;
	}
	
	/**
	 * Returns -1 when the address is empty, the preferences are unavailable or no entry exists.
	 */
	private final static int loadPort(String btAddr)
	{
		int result = -1;
		if(!TextUtils.isEmpty(btAddr)) {
			SharedPreferences pref = null;
			try {
				pref = PrintingService.getAppContext().getSharedPreferences("bbPref", BluetoothBackend.getPrefMode());
			} catch (Exception e) {}
			
			if(pref != null) {
				result = pref.getInt(btAddr.toLowerCase(), -1);
			}
		}
		
		return result;
	}
	
	@SuppressLint("InlinedApi")
	private static int getPrefMode()
	{
		// Uses MODE_MULTI_PROCESS on API 11 and later so that writes from other processes are
		// reread; otherwise 0, the private mode.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : 0;
	}
	
	
	@Override
	protected final boolean connect()
	{
		boolean conn = false;
		try {
			writeLine("DEBUG: Connecting to device ...");
			// The target comes from DEVICE_URI in the process environment; on success the socket's
			// output stream becomes the data sink.
			socket = connectSocket(this.getEnv("DEVICE_URI"));
			if(socket != null) {
				stdin2 = socket.getOutputStream();
				conn = true;
				writeLine("DEBUG: Connected to device!");
			}
		} catch (Exception e) {
			writeLine("ERROR: " + e.getMessage());
		} finally {
			if(!conn) {
				writeLine("ERROR: Can not connect to device!");
				// The catch also covers a null socket.
				try { socket.close(); } catch (Exception e) {}
			}
		}
		
		return conn;
	}

	@Override
	protected final boolean disconnect()
	{
		try {
			if(stdin2 != null)
				stdin2.close();
			if(socket != null)
				socket.close();
			
			socket = null;
		} catch (Exception e) {}
		
		return true;
	}

}
