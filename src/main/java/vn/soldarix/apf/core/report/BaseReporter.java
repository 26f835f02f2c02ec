/*
 * Gathers report fields from the log files of a FileLogger store. collectPayloads reads each file
 * through the subclass's readBody, tags each non-empty body with the report name, then appends the
 * subclass's extraItems. Nothing is collected unless a store is set and setMacAddress has been
 * given a non-empty value, so callers must set the address before collecting.
 */
package vn.soldarix.apf.core.report;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import vn.soldarix.apf.core.logging.FileLogger;

public abstract class BaseReporter {
	
	protected BaseReporter(String name, FileLogger store) {
		this.reportName = name;
		this.store = store;
	}
	
	/** config **/
	protected String reportName = null;
	protected FileLogger store = null;
	protected String macAddress = null;
	
	protected abstract String readBody(BufferedReader in) throws IOException;
	protected abstract ArrayList<ReportField> extraItems();

	public final ArrayList<ReportField> collectPayloads() {
		
		ArrayList<ReportField> rvalue = new ArrayList<ReportField>();
		// With no store or an empty or null address, the result is an empty list, never null.
		if (store != null && macAddress != null && macAddress.length() != 0) {
			// get log files 
			ArrayList<File> files = store.listLogFiles();
			if (files != null && files.isEmpty() == false) {
				// read logs
				BufferedReader in = null;
				for (File file : files) {
					try {
						in = new BufferedReader(new FileReader(file));
						String payload = this.readBody(in);
						// A file whose body reads as null or empty adds no field, and a read
						// failure skips only that file.
						if (payload != null && payload.length() > 0) {
							rvalue.add(new ReportField(this.reportName, payload));
						}
					} catch (Exception e) {} 
					finally {
						try { in.close(); } catch (Exception ignored) {}
					}
				}
				// write extra data
				try {
					ArrayList<ReportField> extras = this.extraItems();
					if (extras != null && extras.isEmpty() == false) {
						rvalue.addAll(extras);
					}
				} catch (Exception ignored) {}
			}
		}
		
		return rvalue;
	}
	
	public final void setMacAddress(String address) {
		this.macAddress = address;
	}
	
	public final FileLogger getStore() {
		return this.store;
	}
}
