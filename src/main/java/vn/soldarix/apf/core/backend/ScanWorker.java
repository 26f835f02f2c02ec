/*
 * Runs the backend binary with '-s' and one protocol name on its own thread, using the owner's
 * environment. Non-empty output is reported raw and logged on one line, with newlines shown as
 * '::'. While the owner is searching, the output is parsed and each device goes to notifyDevice;
 * otherwise it is appended to the owner's shared buffer. In searching mode every worker calls
 * finish when it ends, whatever the result.
 */
package vn.soldarix.apf.core.backend;

import java.util.ArrayList;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.process.ProcessChain;
import vn.soldarix.apf.core.report.DeviceReporter;
import vn.soldarix.apf.core.storage.CoreInstaller;

/**
 * Worker to query information for each protocol
 *
 */
final class ScanWorker extends Thread {

	final BackendScanner owner;
	private String command = null;
	private ProcessChain runner = null;

	ScanWorker(BackendScanner owner, String command) {
		super();
		this.owner = owner;
		this.command = command;
	}
	
	@Override
	public final void interrupt() {

		// The process is stopped first because the thread is blocked in execute; runner stays null
		// until run reaches that call.
		if (runner != null) {
			runner.forceStop();
		}
		
		super.interrupt();
	}
	
	@Override
	public final void run() {

		if (command != null && command.length() != 0 && owner.settings != null) {

			// Build command line
			ArrayList<String> cmdArray = new ArrayList<String>();
			cmdArray.add(CoreInstaller.getBackendBinary());
			cmdArray.add("-s");
			cmdArray.add(command);

			// Run the backend
			String result = null;
			
			runner = new ProcessChain();
			result = (String) runner.execute(owner.settings, cmdArray);

			// Merge result
			if (result != null && result.length() != 0) {
				
				DeviceReporter.reportRaw(result);
				
				StringBuffer sb = new StringBuffer();
				sb.append('[').append(command).append(']').append(" result = ").append(result.replaceAll("\n", "::"));
				Logger2.debug(owner.tag, sb.toString());
				
				if (owner.searching) {
					// Parse backend output to DeviceInfo object
					ArrayList<DeviceInfo> devices = owner.parseOutput(result);

					// Send it to processor
					if (devices != null && devices.size() != 0) {
						for (int i = 0; i < devices.size(); i++) {
							DeviceInfo dev = devices.get(i);
							owner.notifyDevice(dev);
						}
					}
				} else {
					synchronized (owner.lock) {
						owner.output.append(result);
						owner.output.append("\n");
					}
				}
			}
		}
		
		if (owner.searching) {
			// Notify the end of scanner
			owner.finish();
		}
	}
}
