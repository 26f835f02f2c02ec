package vn.soldarix.apf.core.logging;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.driver.DriverCatalog;
import vn.soldarix.apf.core.driver.DriverSource;
import vn.soldarix.apf.core.driver.DriverUtils;
import vn.soldarix.apf.core.job.JobRecord;
import vn.soldarix.apf.core.job.PrintManager;
import vn.soldarix.apf.core.printer.PrinterRecord;
import vn.soldarix.apf.core.storage.CoreInstaller;

/**
 * Helpers that write print diagnostics through Logger2, mostly formatted with the job title
 * pattern, a long key and a message.
 */
public final class LogUtils {
	private static final String TAG = LogUtils.class.getSimpleName();

	/**
	 * Map a process name to its short code
	 * 
	 * @param pName
	 *            process file name
	 * 
	 * @return Return short code for given process name, the name itself if
	 *         it has none, or null for a null or empty name
	 */
	public static final String mapProcessName(final String pName) {
		String vName = pName;

		// A null or empty name gives null. A name with no entry is returned unchanged.
		if (vName != null && vName.length() != 0) {
			final String[][] ppMapper = processNameTable();
			for (int i = 0, size = ppMapper.length; i < size; i++) {
				final String[] group = ppMapper[i];
				// Exact, case-sensitive match; the first table entry wins.
				if (group[0].equals(pName)) {
					vName = group[1];
					break;
				}
			}
		} else {
			vName = null;
		}

		return vName;
	}

	/**
	 * Log free memory of data and external storage
	 * 
	 * @param titleKey
	 *            parameter level to save with free memory value
	 */
	public static final void logMemoryUsage(final long titleKey) {
		final String[] drives = new String[] {
				Environment.getDataDirectory().getAbsolutePath(),
				Environment.getExternalStorageDirectory().getAbsolutePath() };
		// The pattern receives titleKey as a long first and the message second.
		final String titleKeyPattern = PrintManager.getJobTitleFormat();

		for (String point : drives) {
			final StatFs stat = new StatFs(point);
			final long blockSize = stat.getBlockSize();
			final long availableBlocks = stat.getAvailableBlocks();
			// human readable size in SI units
			final long freeBytes = availableBlocks * blockSize;
			final String freeText;
			// The product is computed in long, so large volumes do not overflow int. Units are
			// powers of 1000: 1,500,000 bytes gives exp 2, 'M' and "1.5 MB".
			if (freeBytes < 1000) {
				freeText = freeBytes + " B";
			} else {
				final int exp = (int) (Math.log(freeBytes) / Math.log(1000));
				// exp is at least 1 here, and Long.MAX_VALUE gives only 6, so the index stays
				// within "kMGTPE".
				final String unit = "" + "kMGTPE".charAt(exp - 1);
				freeText = String.format(Locale.US, "%.1f %sB",
						freeBytes / Math.pow(1000, exp), unit);
			}
			Logger2.debug(
					TAG,
					String.format(
							Locale.US,
							titleKeyPattern,
							titleKey,
							"Memory free " + point + ": "
									+ freeText));
		}
	}

	/**
	 * Log job information
	 * 
	 * @param context
	 *            a valid {@link Context} object
	 * @param tObject
	 *            task which contain information to log
	 */
	public static final void logTaskInfo(Context context, JobRecord tObject) {
		CoreInstaller installer = new CoreInstaller(context);

		String format = PrintManager.getJobTitleFormat();
		// print job information to log
		Logger2.debug(
				TAG,
				String.format(Locale.US, format, tObject.jobId, "File path: "
						+ tObject.filePath));
		Logger2.debug(
				TAG,
				String.format(Locale.US, format, tObject.jobId, "Num copies: "
						+ tObject.copies));
		Logger2.debug(
				TAG,
				String.format(Locale.US, format, tObject.jobId,
						"Current state: " + tObject.state));
		if (installer.getTempPath() != null) {
			// "/.apf2/tmp/" must be removed before "/tmp/". Otherwise "/tmp/" would be cut out of
			// it first, leaving "/.apf2" in the text.
			Logger2.debug(
					TAG,
					String.format(Locale.US, format, tObject.jobId,
							"Wrk dir: "
									+ installer.getTempPath()
											.replace("/.apf2/tmp/", "")
											.replace("/tmp/", "")));
		}
	}

	/**
	 * Log client options
	 * 
	 * @param pattern
	 *            title key format to save with this information
	 * @param titleKey
	 *            parameter level to save with this information
	 * @param clientOptions
	 *            client options to save for debugging
	 */
	public static final void logOption(String pattern, final long titleKey,
			final String clientOptions) {
		String titleKeyPattern = pattern;
		if (titleKeyPattern == null) {
			titleKeyPattern = PrintManager.getJobTitleFormat();
		}

		final StringBuffer sb = new StringBuffer("Option: ");
		if (clientOptions != null && clientOptions.length() != 0) {
			// replace the values of these options with '@'
			final String[] chk = new String[] { "aw65", "awu56", "awt56" };
			String cOpts2 = clientOptions;
			for (String key : chk) {
				final StringBuffer pb = new StringBuffer();
				// The lazy value runs up to the first space or the end of the text. The key is not
				// anchored, so a longer name ending in it also matches.
				pb.append(key).append("=(.*?)( |$)");

				final Pattern pA = Pattern.compile(pb.toString());
				final Matcher mA = pA.matcher(cOpts2);
				if (mA.find()) {
					// Appends '0' to the key and hides the value: "aw65=abc x=1" becomes "aw650=@
					// x=1". The renamed key no longer matches its own pattern, since '=' must
					// follow it directly.
					cOpts2 = mA.replaceAll(key + "0=@ ");
				}
			}
			sb.append(cOpts2);
			// A key of zero or less logs the bare text without the title pattern.
			if (titleKey > 0) {
				Logger2.debug(TAG,
						String.format(Locale.US, titleKeyPattern, titleKey,
								sb.toString()));
			} else {
				Logger2.debug(TAG, sb.toString());
			}
		} else {
			sb.append("null");
			if (titleKey > 0) {
				Logger2.debug(TAG,
						String.format(Locale.US, titleKeyPattern, titleKey,
								sb.toString()));
			} else {
				Logger2.debug(TAG, sb.toString());
			}
		}
	}

	/**
	 * Log filter list
	 * 
	 * @param pattern
	 *            title key format to save with this information
	 * @param titleKey
	 *            parameter level to save with this information
	 * @param fNames
	 *            list of filters
	 */
	public static final void logProcessChain(String pattern,
			final long titleKey, final ArrayList<String> fNames) {
		String titleKeyPattern = pattern;
		if (titleKeyPattern == null) {
			titleKeyPattern = PrintManager.getJobTitleFormat();
		}

		ArrayList<String> vNames = null;
		if (fNames != null && !fNames.isEmpty()) {
			final String[][] ppMapper = processNameTable();

			// map process names to their short codes
			vNames = new ArrayList<String>();
			for (final String tName : fNames) {
				// One null or empty name drops the whole mapping, so the line reads "Process
				// chain: null", as it does for a null or empty list.
				if (tName == null || tName.length() == 0) {
					vNames = null;
					break;
				}
				boolean replaced = false;
				for (int i = 0, size = ppMapper.length; i < size; i++) {
					final String[] group = ppMapper[i];
					if (group[0].equals(tName)) {
						vNames.add(group[1]);
						replaced = true;
						break;
					}
				}
				// Unknown names are logged as given; ["ghost", "x"] logs as "[gst, x]".
				if (!replaced) {
					vNames.add(tName);
				}
			}
		}

		Logger2.debug(
				TAG,
				String.format(Locale.US, titleKeyPattern, titleKey,
						"Process chain: " + vNames));
	}

	/**
	 * Log printer information
	 * 
	 * @param pattern
	 *            title key format to save with this information
	 * @param context
	 *            a valid {@link Context} object
	 * @param titleKey
	 *            parameter level to save with this information
	 * @param record
	 *            printer to get information
	 */
	public static final void logPrinterInfo(String pattern,
			final Context context, final long titleKey,
			final PrinterRecord record) {
		String titleKeyPattern = pattern;
		if (titleKeyPattern == null) {
			titleKeyPattern = PrintManager.getJobTitleFormat();
		}

		Logger2.debug(TAG,
				String.format(Locale.US, titleKeyPattern, titleKey,
					"Prt MDL: " + record.model));
		Logger2.debug(TAG,
				String.format(Locale.US, titleKeyPattern, titleKey,
					"Prt URI: " + record.deviceUri));
		Logger2.debug(TAG,
				String.format(Locale.US, titleKeyPattern, titleKey,
					"Prt CMD: " + record.driverName));
		// log the filter's short code instead of its name
		Logger2.debug(TAG,
				String.format(Locale.US, titleKeyPattern, titleKey,
					"Prt FLT: " + mapProcessName(record.ppdLanguage)));

		// Only the file name is logged, and only when the file exists.
		if (record.ppdPath != null) {
			final File ppdFile = new File(record.ppdPath);
			if (ppdFile.exists()) {
				Logger2.debug(TAG,
						String.format(Locale.US, titleKeyPattern, titleKey,
							"Drv file: " + ppdFile.getName()));
			}
		}
		if (record.driverKey != null) {
			// query our database to get driver source object
			final DriverSource ds = new DriverCatalog(context).findByName(
					record.driverKey, true);
			if (ds != null) {
				Logger2.debug(TAG,
						String.format(Locale.US, titleKeyPattern, titleKey,
								"Drv ID: " + ds.id));
				Logger2.debug(TAG,
						String.format(Locale.US, titleKeyPattern, titleKey,
								"Drv MKR(DEV): " + ds.title));
				Logger2.debug(
						TAG,
						String.format(Locale.US, titleKeyPattern, titleKey,
								"Drv MKR: " + DriverUtils.toVendorCode(ds.name)));
				Logger2.debug(TAG,
						String.format(Locale.US, titleKeyPattern, titleKey,
								"Drv MDL: " + ds.subtitle));
			}
		}
	}

	/**
	 * Built fresh on each call. Codes are not unique: "rastertolabel" and "rtsx" both map to
	 * "rtl", so a code cannot be mapped back to a name.
	 */
	private static String[][] processNameTable() {
		return new String[][] { { "rastertoepson", "rte" },
				{ "rastertohp", "rth" }, { "rastertolabel", "rtl" },
				{ "ratg", "rtg" }, { "ggen", "ggp" }, { "ghost", "gst" },
				{ "hpcups", "hcs" }, { "epson-escpr-wrapper", "eew" },
				{ "foomatic-rip", "fmrp" }, { "rtsx", "rtl" },
				{ "ptsx", "ptl" }, { "htmltoimage", "hti" }, { "ors", "ors" } };
	}
}
