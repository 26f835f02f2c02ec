/*
 * Describes one printer driver entry and turns its payload into a PPD file at a given path. verify
 * switches on type: GZ_EBD data is gunzipped straight to the file; GTP_EBD data is read as a model
 * name and handed to the filter binary's ggen command; OPT_ONLINE data becomes a query URL that is
 * downloaded; RS_ONLINE data is read as a make id and sent with the device id to DriverDownloader.
 * The result is true only when the chosen branch reports success.
 */
package vn.soldarix.apf.core.driver;

import android.content.Context;
import android.text.TextUtils;

import com.soldarix.render_server.api.RSLibUtils;

import java.io.File;
import java.util.ArrayList;

import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.download.HttpDownloader;
import vn.soldarix.apf.core.process.EnvironmentBuilder;
import vn.soldarix.apf.core.process.ProcessChain;
import vn.soldarix.apf.core.storage.CoreInstaller;
import vn.soldarix.apf.core.storage.FileUtils;
import vn.soldarix.apf.driver.DriverDownloader;
import vn.soldarix.auth.util.DeviceIdProvider;

public final class DriverSource {

	/** id of printer */
	public long id = -1;
	/** name of printer */
	public String name = null;
	/** printer's make-name */
	public String title = null;
	/** printer's model-name */
	public String subtitle = null;

	/** Type of PPD */
	public SourceType type = null;
	/** Data of PPD */
	public byte[] data = null;

	public int sourceCode = -1;
	public int revision = -1;

	/** cups-key. */
	public static String cupsKey() {
		// Gives "cups:24:0", because GZ_EBD carries code 0 and buildKey lowercases its result.
		return DriverUtils.buildKey("cups", 24, SourceType.GZ_EBD);
	}

	/** Check if the key is for cups. */
	public static boolean isCupsKey(String key) {
		try {
			// The match ignores case, so "CUPS:24:0" also counts as the cups key.
			return cupsKey().equalsIgnoreCase(key);
		} catch (Exception e) {
			return false;
		}
	}

	/** Handle downloading or processing data for current object. */
	public final boolean verify(CoreInstaller installer, String toPpdFile) {
		// audit
		if (data == null || data.length == 0) {
			// Every type needs a payload, so empty data fails before the switch.
			return false;
		}

		// now process with type
		boolean procOK = false;
		try {
			// A null type throws here and lands in the catch, so verify returns false.
			switch (type) {
			case GZ_EBD:
				procOK = FileUtils.gunzipToFile(data, toPpdFile);
				break;
			case GTP_EBD:
				String modelName = new String(data);
				procOK = genPpdForModel(installer, toPpdFile, modelName);
				break;
			case OPT_ONLINE:
				// buildOnlineUrl returns null when the data string is empty, which skips the
				// download.
				String url = DriverUtils.buildOnlineUrl(type, new String(data));
				if (!TextUtils.isEmpty(url)) {
					procOK = new HttpDownloader().download(url, toPpdFile);
				}
				break;
			case RS_ONLINE:
				if (this != null) {
					Context context = PrintingService.getAppContext();
					DeviceIdProvider p = new DeviceIdProvider(context);
					DriverDownloader d = new DriverDownloader();
					// A make id equal to Long.MAX_VALUE skips the download, so the result stays
					// false.
					long makeId = RSLibUtils.bytesToLong(data);
					if (makeId != Long.MAX_VALUE) {
						procOK = d.downloadDriver(subtitle, id, makeId,
								p.getDeviceId3(), toPpdFile);
					}
				}
				break;
			}
		} catch (Exception e) {
		}
		// Exceptions from any branch are swallowed, so this is false unless a branch succeeded.
		return procOK;
	}

	/**
	 * Runs ggen to write stp-<model>.ppd into the installer's temp path, then moves that file to
	 * toPpdFile.
	 */
	private boolean genPpdForModel(CoreInstaller installer, String toPpdFile,
			String modelName) {
		// nothing to generate without installer, target or model
		if (installer == null || toPpdFile == null || toPpdFile.length() == 0
				|| modelName.length() == 0) {
			return false;
		}

		// paras and results
		String filtersPath = installer.getTempPath();
		StringBuilder cupsFiltersPath = new StringBuilder(filtersPath);
		boolean procOK = false;

		// call ggen
		ArrayList<String> params = new ArrayList<String>();
		params.add(CoreInstaller.getFilterBinary());
		params.add("ggen");
		params.add("-q");
		params.add("-p");
		params.add(filtersPath);
		params.add(modelName);
		ProcessChain pc = new ProcessChain();
		pc.execute(EnvironmentBuilder.buildEnvironment(installer), params);

		// The name is appended to the temp path with no separator added, so temp "/t/" and model
		// "x" give "/t/stp-x.ppd".
		cupsFiltersPath.append("stp-").append(modelName).append(".ppd");
		File ppdFile = new File(cupsFiltersPath.toString());
		// Success is judged by a non-empty output file, not by the process result.
		procOK = ppdFile.exists() && (ppdFile.length() > 0);
		if (procOK) {
			procOK = FileUtils.moveFile(cupsFiltersPath.toString(), toPpdFile);
		}
		return procOK;
	}

	@Override
	public final String toString() {
		return "[" + title + "], [" + subtitle + "], [" + type + "]-" + id;
	}
}
