/*
 * Discovers printers by starting one ScanWorker thread per protocol from
 * CoreInstaller.getProtocols, each running the native backend with an environment built from the
 * configuration. doStart leaves the workers running in the background, and each one reports its
 * own devices as it finds them. doSearch starts its own workers, joins them all, then parses the
 * text they appended to the shared output buffer. parseOutput turns backend text into DeviceInfo
 * records keyed by URI.
 */
package vn.soldarix.apf.core.backend;

import java.util.ArrayList;
import java.util.HashMap;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.download.RegexUtils;
import vn.soldarix.apf.core.process.EnvironmentBuilder;
import vn.soldarix.apf.core.storage.CoreInstaller;

/**
 * Scanner that runs the native backend for each protocol and collects the found devices.
 * 
 */
public final class BackendScanner extends PrinterBackend {

	private CoreInstaller config = null;
	/**
	 * Shared by the workers of one search, which append to it under owner.lock; doStart and
	 * doSearch replace it before any thread starts.
	 */
	StringBuffer output = null;
	/**
	 * Environment for every backend process; a worker whose owner has no settings runs nothing.
	 */
	HashMap<String, String> settings = null;
	private ArrayList<ScanWorker> workers = null;
	
	/**
	 * @param config Platform configuration
	 */
	public BackendScanner(CoreInstaller config, String deviceId) {
		super(null, deviceId, "Native");
		this.config = config;
	}

	/**
	 * @param config Platform configuration
	 * @param deviceId Device identification
	 * @param dataFile Printer data
	 */
	public BackendScanner(CoreInstaller config, String deviceId, String dataFile) {
		this(config, deviceId);
		setToken(dataFile);
	}

	@Override
	public final boolean doCancel() {
		// Returns true whenever doStart has created the worker list, even an empty one; each
		// interrupt also force-stops that worker's running process.
		boolean result = false;
		if (workers != null) {
			for (int i = 0; i < workers.size(); i++) {
				ScanWorker worker = workers.get(i);
				worker.interrupt();
			}
			workers.clear();
			result = true;
		}
		return result;
	}

	/**
	 * Returns null on empty input or when no line yields a device; otherwise one DeviceInfo per
	 * distinct URI, in HashMap order rather than input order.
	 */
	final ArrayList<DeviceInfo> parseOutput(String result) {
		ArrayList<DeviceInfo> list = null;
		
		if (result == null || result.length() == 0) {
			return null;
		}

		// Put each "network" entry on its own line
		result = result.replaceAll("network", "\nnetwork");

		String[] lines = result.split("\n");
		
		if (lines == null || lines.length == 0) {
			return null;
		}
		
		HashMap<String, DeviceInfo> hs = new HashMap<String, DeviceInfo>();
		for (String line : lines) {
			
			if (line.length() == 0) {
				continue;
			}
			
			// A line needs at least two spaces: the token between them is the URI and the rest is
			// the quoted description.
			int index1 = line.indexOf(" ");
			if (index1 < 0) {
				continue;
			}
			
			int index2 = line.indexOf(" ", index1 + 1);
			if (index2 < 0) {
				continue;
			}
			
			DeviceInfo device = new DeviceInfo();
			try {
				device.uri = line.substring(index1 + 1, index2 + 1).trim();
				if (device.uri.length() == 0 || device.uri.indexOf("://") < 0) {
					continue;
				}
				
				// The first line seen for a URI wins; later duplicates are dropped.
				if (hs.get(device.uri) != null) {
					continue;
				}
				
				String info = line.substring(index2 + 1).trim();
				if (info.length() == 0) {
					continue;
				}
				
				String[] modelArr = info.split("\"");
				if (modelArr.length == 0) {
					continue;
				}
				
				// Takes the first non-empty quote-split segment; for instance info '"Acme X1"
				// "MFG:Acme;"' splits into an empty segment, then "Acme X1", so index 1 gives
				// "Acme X1".
				device.model = modelArr[modelArr[0].length() > 0 ? 0 : 1].trim();
				
				device.manufacturer = RegexUtils.extractBetween(info, "MFG:|MANUFACTURE:", ";");
				if (device.manufacturer == null) {
					device.manufacturer = RegexUtils.extractBetween(device.model, "", " ");
				}
				
				device.formats = RegexUtils.extractBetween(info, "CMD:|COMMAND SET:", ";");
				
				device.normalize();
				
				hs.put(device.uri, device);
			} catch (Exception e) {
				// A malformed line is logged and skipped, and parsing goes on with the next line.
				Logger2.debug(tag, "Can not parse backend output data: " + e.getMessage());
			}
		}
		
		if (hs.size() != 0) {
			list = new ArrayList<DeviceInfo>();
			list.addAll(hs.values());
		}
		
		return list;
	}

	@Override
	public final boolean doStart() {
		if (config != null) {
			// Prepare environment for executing
			settings = EnvironmentBuilder.buildEnvironment(config);
			output = new StringBuffer();
			
			// Get list of protocol(s)
			ArrayList<String> protocols = CoreInstaller.getProtocols();
			
			// Creating worker
			workers = new ArrayList<ScanWorker>();
			for (String protocol : protocols) {
				ScanWorker worker = new ScanWorker(this, protocol);
				workers.add(worker);
				worker.start();
			}
		} else {
			// With no configuration no worker runs, so the end of the scan is signalled here
			// directly.
			finish();
		}

		return true;
	}

	@Override
	public final ArrayList<DeviceInfo> doSearch() {
		if (config != null) {
			// Prepare environment for executing
			settings = EnvironmentBuilder.buildEnvironment(config);
			output = new StringBuffer();
			
			// Get list of protocol(s)
			ArrayList<String> protocols = CoreInstaller.getProtocols();

			// This local list shadows the field; doCancel only reaches workers started by
			// doStart.
			ArrayList<ScanWorker> workers = new ArrayList<ScanWorker>();
			
			// Creating worker
			for (String protocol : protocols) {
				ScanWorker worker = new ScanWorker(this, protocol);
				workers.add(worker);
				worker.start();
			}
			
			// Wait for finished
			for (ScanWorker worker : workers) {
				// Workers are joined one by one; an interrupted wait is ignored and the loop moves
				// on, so parsing may start while that worker still runs.
				synchronized (worker) {
					try {
						worker.join();
					} catch (Exception e) { }
				}
			}
			
			// Parse output
			Logger2.debug(tag, "Backend output: " + output);
			if (output.length() > 0) {
				return parseOutput(output.toString());
			}
		}
		
		return null;
	}
}
