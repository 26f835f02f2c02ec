/*
 * Registers printer queues and reads option choices back from their PPD files. A lazily created
 * singleton holds the application context, a CoreInstaller for storage paths and a DeviceCatalog
 * of printer records. addPrinter checks the name, has createPpdFile pick a driver and write the
 * PPD at getPpdPath, then stores a PrinterRecord and deletes that PPD if the insert fails.
 * findPpdOption goes from a stored record to its driver's option map, then scans the record's PPD
 * for the matching OpenUI blocks to build a PpdOption.
 */
package vn.soldarix.apf.core.printer;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.soldarix.apf.aidl.IPrinterStatus;
import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.backend.DeviceDiscovery;
import vn.soldarix.apf.core.backend.DeviceInfo;
import vn.soldarix.apf.core.capability.DeviceCatalog;
import vn.soldarix.apf.core.driver.DriverCatalog;
import vn.soldarix.apf.core.driver.DriverSource;
import vn.soldarix.apf.core.driver.DriverUtils;
import vn.soldarix.apf.core.driver.OptionName;
import vn.soldarix.apf.core.storage.CoreInstaller;
import vn.soldarix.apf.core.storage.FileUtils;

public class PrinterManager
{
	public static final String TAG = PrinterManager.class.getSimpleName();
	public static PrinterManager instance = null;

	public Context context = null;
	public CoreInstaller settings = null;
	public DeviceCatalog catalog = null;
	public IPrinterStatus driverManager = null;

	private PrinterManager(Context context)
	{
		this.context = context;
		this.catalog = new DeviceCatalog(context);
		this.settings = new CoreInstaller(context);
	}

	public static final PrinterManager getInstance(Context context)
	{
		// The first call with a non-null context builds the instance from the application context;
		// later calls ignore their argument, and calls made before that return null.
		if (instance == null && context != null) {
			instance = new PrinterManager(context.getApplicationContext());
		}
		return instance;
	}

	public final IPrinterStatus getDriverManager()
	{
		synchronized (instance) {
			return this.driverManager;
		}
	}

	/**
	 * Appends color keywords to an existing PPD, returning false for an empty path or any write
	 * error. A device whose formats string contains imgC gets a PickOne ColorModel option
	 * defaulting to RGB with a Grayscale choice; any other device is marked non-color with a Gray
	 * color space. A null formats string fails inside the try and also returns false.
	 */
	public static boolean writeColorOptions(DeviceInfo device, String ppdFilePath)
	{
		if (TextUtils.isEmpty(ppdFilePath)) {
			return false;
		}

		String formatString = device.formats;
		FileWriter writer = null;
		try {
			// Append mode keeps the driver's PPD content, and the leading newline starts the new
			// keywords on their own line even if the file did not end with one.
			writer = new FileWriter(ppdFilePath, true);
			writer.append('\n');
			if (!formatString.contains("imgC")) {
				writer.write("*ColorDevice: False\n");
				writer.write("*DefaultColorSpace: Gray\n");
			} else {
				writer.write("*ColorDevice: True\n");
				writer.write("*DefaultColorSpace: RGB\n");
				writer.write("*OpenUI *ColorModel/Color Mode: PickOne\n");
				writer.write("*OrderDependency: 10 AnySetup *ColorModel\n");
				writer.write("*DefaultColorModel: RGB\n");
				writer.write("*ColorModel RGB/Color: \"<</cupsColorSpace 1/cupsColorOrder 1/cupsCompression 1>>setpagedevice\"\n");
				writer.write("*ColorModel Gray/Grayscale: \"<</cupsColorSpace 3/cupsColorOrder 0/cupsCompression 1>>setpagedevice\"\n");
				writer.write("*CloseUI: *ColorModel\n");
			}
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			com.soldarix.lib.util.StreamCloser.close(writer);
		}
	}

	/**
	 * Chooses a driver and writes its PPD for the queue, returning the path, or null when no
	 * driver can be chosen; it throws when the driver cannot write the file. An empty driverKey
	 * means auto-selection from device.model, which must then be present.
	 */
	private String createPpdFile(DeviceInfo device, String printerName, String driverKey) throws Exception
	{
		boolean autoselect = TextUtils.isEmpty(driverKey);
		if (device.model == null && autoselect) {
			return null;
		}

		DriverCatalog catalog = new DriverCatalog(this.context);
		DriverSource driver = null;
		if (autoselect) {
			// Only the first catalog match is tried; an online type is dropped rather than passed
			// over for the next candidate, so auto-selection then yields null.
			ArrayList<DriverSource> avails = catalog.findAll(-20, new String[] { device.model });
			if (avails != null && avails.size() > 0) {
				driver = avails.get(0);
				if (DriverUtils.isOnline(driver.type)) {
					Logger2.debug(TAG, "Skip auto selected online driver for model: " + device.model);
					driver = null;
				}
			} else {
				Logger2.errorMessage(TAG, "Can not find appropriate driver for: " + device.model);
			}
		} else {
			driver = catalog.findByName(driverKey, true);
		}
		if (driver == null) {
			Logger2.errorMessage(TAG, "Can not get driver with key: " + driverKey);
			return null;
		}

		//
		// Create PPD file directly, don't use driver manager
		//
		if (device.model == null) {
			// A missing model is taken from the driver's subtitle; this changes the caller's
			// DeviceInfo, and addPrinter stores that model in the record.
			device.model = driver.subtitle;
		}
		String ppdPath = this.getPpdPath(printerName);
		// A false from verify becomes an exception, which addPrinter turns into -1.
		if (!driver.verify(this.settings, ppdPath)) {
			throw new Exception("Fail to create driver file. Check device space ...");
		}

		//
		// Make IMgC colorful
		//
		String drvKey = DriverUtils.buildKey(driver.name, driver.id, driver.type);
		// Color keywords are added only when DriverSource treats the rebuilt key as a CUPS key;
		// the result of writeColorOptions is ignored, so a failed append still returns the path.
		if (DriverSource.isCupsKey(drvKey)) {
			PrinterManager.writeColorOptions(device, ppdPath);
		}

		return ppdPath;
	}

	public static boolean isPrinterNameValid(String queueName)
	{
		return DeviceDiscovery.cancelSession(queueName);
	}

	/**
	 * Returns the catalog id of the new record, or -1 for an empty or already used name, a PPD
	 * creation error, or a device URI with no scheme. When createPpdFile returns null the printer
	 * is still recorded, with a null PPD path and no PPD fields.
	 */
	public final long addPrinter(DeviceInfo device, String printerName, String driverKey)
	{
		if (printerName == null || printerName.length() == 0) {
			return -1L;
		}

		if (this.catalog.existsByName(printerName)) {
			Logger2.debug(TAG, "Printer name existed: " + printerName);
			return -1L;
		}

		//
		// Create PPD file
		//
		String ppdPath = null;
		try {
			ppdPath = this.createPpdFile(device, printerName, driverKey);
		} catch (Exception ex) {
			Logger2.errorForObject(this, ex);
			return -1L;
		}

		//
		// All OK, we can record the device to our CUPS structure now
		//
		String scheme = DeviceDiscovery.getScheme(device.uri);
		if (scheme == null) {
			Logger2.errorMessage(TAG, "Invalid device URI");
			return -1L;
		}

		String[] info = null;
		if (ppdPath != null) {
			// The readCupsFilters result is read by position: model at 0, a numeric flags string
			// at 1, language at 2; a non-numeric flags entry makes Integer.valueOf throw out of
			// this method.
			info = DriverUtils.readCupsFilters(ppdPath);
		}

		PrinterRecord printer = new PrinterRecord();
		printer.name = printerName;
		printer.model = device.model;
		// device.formats is stored as driverName, and PrinterRecord.toDeviceRequest copies it back
		// into formats.
		printer.driverName = device.formats;
		printer.deviceUri = device.uri;
		printer.connection = scheme;
		printer.ppdPath = ppdPath;
		printer.driverKey = driverKey;
		if (info != null) {
			printer.ppdModel = info[0];
			printer.ppdFlags = Integer.valueOf(info[1]);
			printer.ppdLanguage = info[2];
		}
		long id = this.catalog.insert(printer);
		// A failed insert deletes the PPD just written, so no file is left for a queue that has no
		// record.
		if (id < 0 && ppdPath != null) {
			File trashFile = new File(ppdPath);
			trashFile.delete();
		}

		return id;
	}

	/**
	 * Builds the choice list for one logical option of a stored printer. The driver's option map
	 * gives, for optName.keyword, one or more comma-separated PPD keywords; these are matched in
	 * the printer's PPD, and each choice line inside a matched OpenUI/CloseUI block becomes a
	 * ChainStep. Returns null when the printer, driver, mapping or every choice is missing.
	 */
	public final PpdOption findPpdOption(String printerName, OptionName optName)
	{
		String fileName = null;
		String cupsGroup = null;
		int defaultIdx = -1;
		String defaultVal = null;
		ArrayList<ChainStep> options = new ArrayList<ChainStep>();
		if (optName == null) {
			return null;
		}

		PrinterRecord printer = this.getPrinterByName(printerName);
		if (printer == null) {
			return null;
		}

		// Find PPD option from our DB
		DriverCatalog catalog = new DriverCatalog(this.context);
		// Find default driver
		DriverSource driver = catalog.findByName(printer.driverKey, true);
		if (driver == null) {
			return null;
		}

		HashMap<String, String> assocs = catalog.store.getDriverOptions(driver.name);
		if (assocs == null) {
			return null;
		}

		cupsGroup = assocs.get(optName.keyword);
		if (cupsGroup == null) {
			return null;
		}

		int numgrp = 0;
		String regex = null;
		BufferedReader reader = null;
		try {
			// Find diplay choice name from PPD
			reader = new BufferedReader(new FileReader(printer.ppdPath));
			// Turning commas into bars makes the list a regex alternation, so one OpenUI pattern
			// matches any mapped keyword; the names go in unescaped and are read as regex text.
			cupsGroup = cupsGroup.replace(',', '|');
			String line = null;
			// For ColorModel this matches "*OpenUI *ColorModel/Color Mode: PickOne" with group 2
			// ColorModel and group 3 Color Mode.
			regex = "^\\*OpenUI([ \\t]*)\\*(" + cupsGroup + ")/?([^:]*):";
			Pattern findOpen = Pattern.compile(regex);
			String[] grps = cupsGroup.split("|");
			numgrp = grps.length;

			Pattern findChoice = null;
			Pattern findClose = null;
			Pattern findDefault = null;
			String origDefault = null;
			while ((line = reader.readLine()) != null) {
				Matcher m = findOpen.matcher(line);
				if (m.find() && m.groupCount() == 3) {
					// numgrp drops by one per opened block; reaching zero at a CloseUI ends the
					// scan, and its difference from grps.length later gives the number of blocks
					// opened.
					numgrp--;
					fileName = m.group(2);
					// Only the first opened block sets defaultVal and the Default pattern;
					// defaultVal takes the block's display text, falling back to its keyword, so
					// it holds the option label rather than a choice.
					if (defaultVal == null) {
						defaultVal = m.group(3);
						if (TextUtils.isEmpty(defaultVal)) {
							defaultVal = fileName;
						}
						regex = "^\\*Default(" + fileName + "):([ \\t]*)";
						findDefault = Pattern.compile(regex);
					}

					// Prepare for retrieve option name
					regex = "^\\*CloseUI:([ \\t]*)\\*(" + fileName + ")";
					findClose = Pattern.compile(regex);
					// For the line *ColorModel Gray/Grayscale: ... group 3 is Gray, the choice
					// code, and group 4 is Grayscale, the label.
					regex = "^\\*(" + fileName + ")([ \\t]*)([^/:]*)/?([^:]*):";
					findChoice = Pattern.compile(regex);
				} else if (findClose != null) {
					m = findClose.matcher(line);
					if (m.find() && m.groupCount() == 2) {
						// Done with this group
						if (numgrp != 0) {
							findDefault = null;
							findChoice = null;
							findClose = null;
							continue;
						} else {
							break;
						}
					}

					if (findDefault != null) {
						m = findDefault.matcher(line);
						if (m.find() && m.groupCount() == 2) {
							// Stripping the matched prefix leaves the default choice;
							// *DefaultColorModel: RGB gives RGB.
							origDefault = line.replace(m.group(), "");
							origDefault = origDefault.trim();
							continue;
						}
					}

					if (findChoice != null) {
						m = findChoice.matcher(line);
						// Other lines in the block, such as OrderDependency, fail the choice
						// pattern and are skipped.
						if (!m.find() || m.groupCount() < 4) {
							continue;
						}
					}

					String choice = m.group(3);
					String render = m.group(4);
					if (TextUtils.isEmpty(render)) {
						render = choice;
					}
					// The Default line has to come before its choice; in the block
					// writeColorOptions writes, RGB is the first choice, so defaultIdx becomes 0.
					if (origDefault != null && origDefault.equals(choice)) {
						defaultIdx = options.size();
					}
					options.add(new ChainStep(fileName, choice, render));
				}
			}

			// Keyword and default are only kept when exactly one group was opened
			if (grps.length - numgrp != 1) {
				fileName = null;
				defaultVal = null;
				defaultIdx = -1;
			}
		} catch (Exception ex) {
			// On a read failure the keyword falls back to the mapped group string, and choices
			// collected before the failure are still returned.
			fileName = cupsGroup;
			Logger2.debug(TAG, "Get choices fail: " + ex.getMessage());
		} finally {
			com.soldarix.lib.util.StreamCloser.close(reader);
		}

		// An empty choice list yields null even when a block was found; COLOR_MODEL options pass
		// through DriverUtils.normalizeColorMode before being returned.
		if (!options.isEmpty()) {
			PpdOption option = new PpdOption(fileName, options, defaultIdx, defaultVal);
			switch (optName) {
			case COLOR_MODEL:
				DriverUtils.normalizeColorMode(option, optName.keyword);
				break;

			default:
				break;
			}
			return option;
		}
		return null;
	}

	public final PrinterRecord getPrinterById(long id)
	{
		// Ids of zero or below are treated as no record without a catalog lookup; PrinterRecord.id
		// starts at 0.
		if (id <= 0) {
			return null;
		}

		return this.catalog.findById(id);
	}

	public final PrinterRecord getPrinterByName(String name)
	{
		if (name == null || name.length() == 0) {
			return null;
		}

		return this.catalog.findByName(name);
	}

	/**
	 * The result comes from DeviceDiscovery.isDeviceActive for the record's URI and connection; a
	 * null record gives false.
	 */
	public final boolean savePrinter(PrinterRecord printer)
	{
		if (printer == null) {
			return false;
		}
		DeviceDiscovery discover = new DeviceDiscovery(context, settings);
		return discover.isDeviceActive(printer.deviceUri, printer.connection);
	}

	public final String getPpdPath(String queueName)
	{
		// The queue name is encoded before use as a file name, so addPrinter and createPpdFile
		// derive the same path from the same name.
		return this.settings.paths.get("PPD")
				+ FileUtils.encodeName(queueName) + ".ppd";
	}
}
