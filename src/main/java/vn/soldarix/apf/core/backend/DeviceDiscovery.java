/*
 * Finds printers and checks whether a known printer is still reachable. discoverDevices starts one
 * thread per requested source (Bonjour, native backend, USB), joins them all, reports each device
 * and returns the shared list. isDeviceActive sends Bluetooth URIs to a check thread and USB URIs
 * to a UsbBackend lookup. Network URIs get a native bjnp probe or a 5 s TCP connect. The static
 * pendingSearches table holds search sessions by token for finishSession and cancelSession.
 */
package vn.soldarix.apf.core.backend;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.backend.usb.UsbBackend;
import vn.soldarix.apf.core.process.EnvironmentBuilder;
import vn.soldarix.apf.core.process.ProcessChain;
import vn.soldarix.apf.core.report.DeviceReporter;
import vn.soldarix.apf.core.storage.CoreInstaller;

/**
 * Discover network & USB devices with returned information.
 * 
 * */
public class DeviceDiscovery {

	public static final String TAG = DeviceDiscovery.class.getSimpleName();

    /**
     * A Hashtable, so single get, put and remove calls are synchronized; it is shared by every
     * instance.
     */
    public static Map<String, JobQueue> pendingSearches;
    public Context context = null;
    public CoreInstaller settings = null;
    
    static {
    	pendingSearches = new Hashtable<String, JobQueue>();
    }

	/**
	 * Create a discovery instance.
	 * */
    public DeviceDiscovery(final Context context, final CoreInstaller s) {
        this.context = context;
        this.settings = s;
	}


    /**
     * Null, empty or unknown tokens are ignored. When decrementPending returns 0, clients get a
     * bundle with SC_FIN true, the token and pkg_, and the token's entry is removed.
     */
    public static void finishSession(final String pkg_, final String pass)
    {
        if (pass != null && (pass.length() != 0) && !DeviceDiscovery.pendingSearches.isEmpty())
        {
            final JobQueue q = DeviceDiscovery.pendingSearches.get(pass);
            if (q != null)
            {
            	synchronized (q)
            	{
            		final int remainingCount = q.decrementPending();
		            if (remainingCount == 0)
		            {
		                Bundle b = new Bundle();
		                b.putBoolean("SC_FIN", true);
		                b.putString("TOKEN", pass);
		                b.putString("xTTx", pkg_);
		                PrintingService.notifyClients(b, 3);
		                DeviceDiscovery.pendingSearches.remove(pass);
		            }
            	}
            }
        }
    }

    /**
     * Removes the entry before cancelling, so a later finishSession for this token finds nothing;
     * returns true only when a session existed.
     */
    public static boolean cancelSession(final String token)
    {
        boolean cancelled = false;

        if (token != null && (token.length() != 0)) {
            JobQueue q = DeviceDiscovery.pendingSearches.remove(token);
            if (q != null)
            {
                q.cancelAll();
                cancelled = true;
            }
        }

        return cancelled;
    }

	/**
	 * Search Types supported.
	 * @return An array of Device's Search Types.
	 * */
	public static final int[] getSearchTypes() {
		// Flags as used by discoverDevices: 2 Bonjour, 1 native, 4 USB; discoverDevices has no
		// branch for 8.
		return new int[]{2, 1, 4, 8};
	}

	/**
	 * Get scheme from URI
	 * @param uri URI to systax need to get scheme from
	 * @return Scheme of the URI
	 * */
	public static String getScheme(final String uri) {
		String schema = null;
		if (!(uri == null || uri.length() == 0)) {
			final int i = uri.indexOf(":");
			if (i < 0) {
				return schema;
			}
			schema = uri.substring(0, i);
			if (!(schema.length() == 0)) {
				if (schema.equalsIgnoreCase("http")) {
					schema = "ipp"; // http --> ipp
				}
			}
		}

		return schema;
	}

	/**
	 * Get default port of a schema.
	 * 
	 * @param scheme Schema to get default port
	 * @return Default port from the schema
	 * */
	private static int getDefaultPort(final String scheme) {
		int port = -1;

		if (scheme == null || scheme.length() == 0) {
			Logger2.errorMessage(DeviceDiscovery.TAG, "schema is empty");
			return port;
		}

		final String[][] schemes = { 
				{ "ipp", "631" }, 
				{ "bjnp", "8611" },
				{ "http", "631" }, 
				{ "lpd", "515" }, 
				{ "socket", "9100" },
				{ "airprint", "631" }
		};

		final int n = schemes.length;
		for (int i = 0; i < n; i++) {
			// Exact, case-sensitive match; an unknown scheme returns -1.
			if (schemes[i][0].equals(scheme)) {
				try {
					port = Integer.parseInt(schemes[i][1]);
				} catch (final Exception ex) {
					;
				}
				break;
			}
		}

		return port;
	}

	/**
	 * Check if Bluetooth device is reachable
	 * 
	 * @param oldDevUri
	 *            URI to check for reachability
	 * @return Reachable or Not
	 * */
	private boolean isBluetoothActive(final String oldDevUri) {
		boolean active = false;

		final BluetoothCheckThread bluetoothActiveChecker = new BluetoothCheckThread(
				this, oldDevUri);
		bluetoothActiveChecker.start();

		synchronized (bluetoothActiveChecker) {
			try {
				// join blocks until the check finishes, which also makes its reachable write
				// visible here.
				bluetoothActiveChecker.join();
			} catch (final Exception ex) {
				Logger2.errorForObject(this, ex);
			}
		}

		active = bluetoothActiveChecker.reachable;

		return active;
	}

	/**
	 * Check if USB device is reachable.
	 * 
	 * @param devUri
	 *            URI to check for reachability
	 * @return Reachable or Not
	 * */
	private boolean isUsbActive(final String devUri) {
		boolean devExists = false;
		UsbBackend usbBackend = null;
		try {

			// Any failure to create the backend counts as the device not being present.
			usbBackend = new UsbBackend(this.context, null);

		} catch (final Exception e2) {
			Logger2.errorMessage(DeviceDiscovery.TAG, e2.getMessage());
			return devExists;
		}

		devExists = (usbBackend.findDevice(devUri) != null);

		return devExists;
	}

	public final ArrayList<DeviceInfo> discoverDevices(final int searchType)
	{
		final ArrayList<Thread> threads = new ArrayList<Thread>();
		// 2: Bonjour, 1: native, 4: USB
		final int[] req = { 2, 1, 4 };
		final ArrayList<DeviceInfo> results = new ArrayList<DeviceInfo>();
		
		for(int i = 0; i < req.length; i++) {
			int st = req[i];
			if ((st & searchType) == st) { // enabled option
				switch(st) {
					case 1:
						threads.add(new NativeDiscoveryThread(this, results));
						break;
					case 2:
						final Thread bjDiscovery = new BonjourDiscoveryThread(this, results);
						bjDiscovery.setPriority(Thread.MAX_PRIORITY);
						threads.add(bjDiscovery);
						break;
					case 4:
						threads.add(new UsbDiscoveryThread(this, results));
						break;
				}
			}
		}
		
		// All threads start before any join, so the sources search concurrently and the call
		// returns when the slowest one ends.
		for(Thread t : threads) t.start();
		for(Thread t : threads) try {
			t.join();
		}
		catch(Exception ex) {;}

		// summary
		for(DeviceInfo d : results) DeviceReporter.report(d);

		return results;
	}
	 

	/**
	 * Check URI's device active or not
	 * 
	 * @param oldDevUri
	 *            URI to check the reachability
	 * @param connectionType
	 *            Type of connection (Bluetooth, USB or Network)
	 * @return Device active or not
	 * */
	public final boolean isDeviceActive(final String oldDevUri,
			final String connectionType) {
		StringBuffer sb = null;

		boolean devActive = false;
		String address = null;

		if (connectionType != null && connectionType.length() != 0) {
			// Type names are compared ignoring case; anything other than bluetooth or usb is
			// handled as a network URI.
			if (connectionType.equalsIgnoreCase("bluetooth")) devActive = isBluetoothActive(oldDevUri);
			else if (connectionType.equalsIgnoreCase("usb")) devActive = isUsbActive(oldDevUri);
			else {
				// Network only handle below lines
				URI devUri = null;
				try {
					devUri = new URI(oldDevUri);
				} catch (final URISyntaxException e) {
					Logger2.errorMessage(DeviceDiscovery.TAG, "Invalid URI: " + oldDevUri);
				}

				// A URI that fails to parse or has no host leaves the device inactive.
				if (devUri != null) address = devUri.getHost();
				if (address != null) {
					final String[] lpdUris = { "smb" };
					final String scheme = devUri.getScheme();
					// smb URIs count as active without any probe.
					for (int i = 0; i <= 0; i++) {
						if (!devActive) {
							if (lpdUris[i].equalsIgnoreCase(scheme)) {
								devActive = true;
								break;
							}
						}
					}

					if (!devActive) {
						InetSocketAddress sockAddr = null;
						Socket sock = null;

						boolean connected = false;
						try {
							address = address.replace("/", "");
							int port = devUri.getPort();
							if (port == -1) port = DeviceDiscovery.getDefaultPort(devUri.getScheme());
							
							sb = new StringBuffer(String.format(Locale.US, 
								"Check device active, host: %s, scheme: %s, port: %d", 
								address, devUri.getScheme(), port));

							// Permits all StrictMode checks on this thread, so the blocking
							// network work is allowed even when called from the main thread.
							if (Build.VERSION.SDK_INT > 9) {
							    final StrictMode.ThreadPolicy policy =
							    		new StrictMode.ThreadPolicy.Builder().permitAll().build();
							    StrictMode.setThreadPolicy(policy);
							}

							if (scheme.compareToIgnoreCase("bjnp") == 0) {
								// Canon devices are checked by the native backend
								final ArrayList<String> argBuilder = new ArrayList<String>();
				        		argBuilder.add(CoreInstaller.getBackendBinary());
				        		argBuilder.add("-a");
				        		argBuilder.add("bjnp");
				        		argBuilder.add(address);
				        		argBuilder.add(String.valueOf(port));
				        		
				        		final ArrayList<ArrayList<String>> nativeDevices = new ArrayList<ArrayList<String>>();
				        		nativeDevices.add(argBuilder);
				        		final ProcessChain jobChain = new ProcessChain();
				        		jobChain.setConfig(EnvironmentBuilder.buildEnvironment(this.settings), nativeDevices);
				        		final int jobStatus = jobChain.runChain();
				        		// Only a chain status of 101 counts as reachable.
				        		devActive = (jobStatus == 101);
							}
							else {
								sockAddr = new InetSocketAddress(address, port);
								sock = new Socket();
								try {
									// Waits up to 5000 ms; any connect failure is logged and
									// leaves the device inactive, and the socket is closed either
									// way.
									sock.connect(sockAddr, 5000);
									connected = sock.isConnected();
								} catch (final Exception e) {
									Logger2.errorForObject(this, e);
								} finally {
									sock.close();
								}
								if (connected) devActive = true;
							}
						} catch (final Exception e) {
							sb.append(" err: ").append(e.getMessage());
						}
					}
				}
			}
		}
		
		// Null when no network probe built a message.
		final String message = (sb != null) ? sb.append(" --> result: ").append(devActive).toString() : null;
		Logger2.debug(DeviceDiscovery.TAG, message);

		return devActive;
	}
}
