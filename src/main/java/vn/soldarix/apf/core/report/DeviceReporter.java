/*
 * Records each distinct device description once in the device log store and reads those records
 * back as a report. report and reportRaw build a line, and markIfNew hashes it with Adler32 into a
 * private preferences file so that a repeated line is not logged again. readBody returns the lines
 * up to the first empty one, each ending in a newline, and there are no extra items.
 */
package vn.soldarix.apf.core.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.Adler32;

import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.backend.DeviceInfo;

public final class DeviceReporter extends BaseReporter {
	
	public DeviceReporter() {
		super("DEV", PrintingService.devLoader);
	}
	
	public static void reportRaw(String info) {
		try {
			String item = new StringBuffer("DEV_RAW:")
				.append(info.replace("\n", ";"))
				.toString();
			if (markIfNew(item)) PrintingService.devLoader.warn(item);
		} catch (Exception ignored) {}
	}

	public static void report(DeviceInfo info) {
		try {
			String item = new StringBuffer("DEV:")
				.append(info.model).append(";")
				.append(info.uri).append(";")
				.append(info.formats)
				.toString();
			if (markIfNew(item)) PrintingService.devLoader.warn(item);
		} catch (Exception ignored) {}
	}
	
	private static boolean markIfNew(String item) {
		boolean rvalue = false;
		if (TextUtils.isEmpty(item) == false) {
			try {
				SharedPreferences prefs = PrintingService.getAppContext().getSharedPreferences("aDvRpt", Context.MODE_PRIVATE);
				Adler32 hash = new Adler32();
				hash.update(item.getBytes());
				String key = Long.toString(hash.getValue());
				// A key that is already present means the same text, or text with the same
				// checksum, was seen before. True is returned only when a new key is committed.
				if (prefs.getInt(key, -1) == -1) {
					rvalue = prefs.edit().putInt(key, 1).commit();
				}
			} catch (Exception ignored) {}
		}
		return rvalue;
	}

	@Override
	protected String readBody(BufferedReader in) throws IOException {
		
		StringBuilder sb = new StringBuilder();
		String line =  in.readLine();
		// Reading stops at end of file or at the first empty line.
		while (!TextUtils.isEmpty(line)) {
			sb.append(line).append("\n");
			line = in.readLine();
		}
		
		return sb.toString();
	}

	@Override
	protected ArrayList<ReportField> extraItems() {
		return null;
	}

}
