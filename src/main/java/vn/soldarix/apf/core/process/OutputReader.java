/*
 * Thread that drains a process's errReader, logging every line with a "prefix[pid]: " tag and
 * turning lines that start with "STATE:" into printer status callbacks. It ends at end of stream,
 * on a read error, or once the process is marked stopped, and it closes the process streams on
 * each of these exits.
 */
package vn.soldarix.apf.core.process;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.download.SyncThread;

final class OutputReader extends SyncThread {
	final BaseProcess process;

	OutputReader(BaseProcess process) {
		super();

		this.process = process;
	}

	@Override
	public final void run() {
		super.run();
		if (process.logPrefix == null) {
			process.logPrefix = "";
		}

		StringBuffer sb = new StringBuffer(BaseProcess.PR_SZ);
		// With logPrefix "job " and pid 42, the prefix is "job [42]: ".
		sb.append(process.logPrefix).append('[').append(process.pid).append("]: ");
		String prefix = sb.toString();

		if (process.outputThread == null)
			return;
		if (process.errReader == null) {
			Logger2.debug(process.logTag, "ErrStream is null");
			return;
		}

		sb = new StringBuffer(BaseProcess.PR_SZ);
		sb.append(process.logPrefix).append("Started process: ");
		sb.append(process.getCommand()).append(" - [").append(process.pid).append(']');

		String msg = sb.toString();
		Logger2.debug(process.logTag, msg);
		String line = null;
		try {
			String printerName = process.getEnv("APF_PRINTER");
			long printerId = -1;
			try {
				// A missing or non-numeric printerId leaves -1 for the status callback.
				printerId = Long.parseLong(process.printerId);
			} catch (Exception ex) {
			}
			while ((line = process.errReader.readLine()) != null) {
				if (process.stopped)
					return;
				if (line.startsWith("STATE:")) {

					// Drops the six-character marker, so "STATE: idle " is reported as "idle"
					// after trimming. The line is still logged below.
					String status = line.substring(6);
					if (process.printerNotifier != null && status != null) {
						String finalStatus = status.trim();
						try {
							process.printerNotifier.onStatus(printerName, printerId,finalStatus);
						} catch (Exception cause) {
							Logger2.errorWithMessage(process.logTag, "Failed to notify printer status", cause);
						}
					}
				}

				sb = new StringBuffer(BaseProcess.PR_SZ);
				sb.append(prefix).append(line);
				Logger2.debug(process.logTag, sb.toString());
			}
		} catch (Exception ex) {
		} finally {
			process.closeStreams();
		}
	}
}
