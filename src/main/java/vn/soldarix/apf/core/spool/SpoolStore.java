/*
 * A file logger under the name "srv" whose records use SpoolFormatter, with exportTo copying its
 * log files into an existing folder. Mode 0 copies every log, and mode 1 sorts the logs by file
 * name and copies only the first. It returns true only when a copy path ran without throwing. A
 * missing folder, no logs or any other mode gives false.
 */
package vn.soldarix.apf.core.spool;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import vn.soldarix.apf.core.logging.FileLogger;
import vn.soldarix.apf.core.storage.FileUtils;

public final class SpoolStore extends FileLogger {
	
	public SpoolStore(Context context) {
		super(context, "srv");
		this.setFormatter(new SpoolFormatter(this));
	}
	
	public final boolean exportTo(int mode, String folder) {
		
		boolean rvalue = false;
		
		try {
			File dir = new File(folder);
			if (dir.exists()) {
				ArrayList<File> logs = this.listLogFiles();
				if (logs != null && logs.isEmpty() == false) {
					switch (mode) {
					// Each copy keeps the log's file name inside the target folder.
					case 0: {
						for (File log : logs) {
							String newName = folder + "/" + log.getName();
							FileUtils.copyFile(log.getAbsolutePath(), newName);
						}
						rvalue = true;
					}
						break;
					case 1: {
						Collections.sort(logs, new FileNameComparator(this));
						File log = logs.get(0);
						String newName = folder + "/" + log.getName();
						FileUtils.copyFile(log.getAbsolutePath(), newName);
						rvalue = true;
					}
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception ignored) {}
		
		
		return rvalue;
	}
}
