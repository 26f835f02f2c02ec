/*
 * Runs one report type on its own thread. It picks the reporter for the type, gives it the MAC
 * address, collects the payloads, posts them, and clears the store's logs once the post returns a
 * non-null response.
 */
package vn.soldarix.apf.core.report;

import java.util.ArrayList;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.logging.FileLogger;

final class ReportTask extends Thread {
	final ReportManager context;
	private BaseReporter reporter = null;
	private String url = null;
	private Object lock = null;
	
	ReportTask(ReportManager context, Object[] typeCfg) {
		super();
		
		this.context = context;
		this.url = (String) typeCfg[1];
		ReportType type = (ReportType) typeCfg[0];
		switch (type) {
		case DRIVER:
			reporter = new DriverReporter();
			break;
		case DEVICE:
			reporter = new DeviceReporter();
			break;
		default:
			break;
		}
		
		reporter.setMacAddress(context.getMacAddress2());
		// The enum constant serves as the lock, so two tasks of the same type never collect or
		// upload at the same time.
		this.lock = typeCfg[0];
	}
	
	@Override
	public final void run() {
		
		try {
			synchronized (this.lock) {
		        // collect report payloads
				ArrayList<ReportField> payloads = reporter.collectPayloads();
				if (!payloads.isEmpty()) {
					// send data
					ReportUploader uploader = new ReportUploader();
					String result = uploader.post(this.url, payloads);
					// A null result means the post failed, so the logs are kept for a later run.
					if (result != null) {
						FileLogger log = reporter.getStore();
						log.clearLogs();
					}
				}
			}
		} catch (Exception e) {
			Logger2.error(ReportManager.TAG, e);
		}
	}
}
