/*
 * Checks that the report server answers before any upload. It opens a connection to the server
 * root with a ten-second connect timeout and, only on HTTP 200, starts one ReportTask per endpoint
 * row. Any failure in the check is dropped silently, and no report is sent that run.
 */
package vn.soldarix.apf.core.report;

import java.net.HttpURLConnection;
import java.net.URL;

import vn.soldarix.apf.core.Logger2;

public final class ReportThread extends Thread {
	
	final ReportManager context;
	public ReportThread(ReportManager context) {
		super();
		
		this.context = context;
	}

	@Override
	public final void run() {
		
		try {
			// test connection;
			HttpURLConnection conn = (HttpURLConnection) new URL(ReportManager.serverUrl()).openConnection();
			conn.setRequestProperty("User-Agent", "APF Reporter");
            conn.setRequestProperty("Connection", "close");
            conn.setConnectTimeout(10000);
            conn.connect();
            int response;
            // The connection is closed right after the status is read, whatever the code.
            try {
            	response = conn.getResponseCode();
            } finally {
            	conn.disconnect();
            }
			// proceed if connection available
            if (response == 200) {
            	try {
    				for (Object[] type : context.endpoints) {
    					(new ReportTask(context, type)).start();
    				}
    			} catch (Exception e) {
    				Logger2.errorForObject(ReportManager.TAG, e);
    			}
            }
		} catch (Exception ignored) {}
	}

}
