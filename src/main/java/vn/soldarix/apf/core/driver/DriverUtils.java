package vn.soldarix.apf.core.driver;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;

import com.soldarix.lib.util.StreamCloser;
import vn.soldarix.apf.core.LabelOption;
import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingUtils;
import vn.soldarix.apf.core.download.RegexUtils;
import vn.soldarix.apf.core.printer.PpdOption;

/**
 * Static helpers for driver keys, encoded sources and PPD option values.
 */
public final class DriverUtils {

	/** Marker between the encoded source and its check code. */
	public static final String fV = "fV";

	/**
	 * Decode header-encoded source as base64, check the fV-Adler code when the
	 * source can be parsed, and return the decoded string. return null if the
	 * check fails.
	 */
	public static final String decodeSource(String dSource) {
		if (dSource == null || dSource.length() == 0) {
			return null;
		}

		// try to extract from pattern: xxxxxxxfV00FF0000 with hex-number
		Pattern p = Pattern.compile(String
				.format(Locale.US, "(.*?)%s([A-F0-9]*?)$", fV));
		Matcher m = p.matcher(dSource);
		long hexa = 0;
		if (m.find()) {
			// be safe
			try {
				// An empty tail, or one too large for a long, throws here and rejects the source.
				hexa = Long.valueOf(m.group(2), 16);
			} catch (Exception e) {
				return null;
			}
			String headerCode = m.group(1);

			// client always has header
			if (headerCode != null && headerCode.length() != 0) {
				String decoded = null;
				try {
					byte[] ppdData = Base64.decode(headerCode, Base64.URL_SAFE
							| Base64.NO_PADDING | Base64.NO_WRAP);
					decoded = new String(ppdData);
				} catch (Exception e) {
					decoded = null;
					return decoded;
				}

				// validate the decoded code
				DriverSource builder = null;
				builder = DriverUtils.parseSource(builder, decoded);
				if (builder != null) {
					// The tail must equal Adler32(header bytes) + id + the code point at index
					// length/3. For example, Adler 256, id 5 and 'A' (65) require "146".
					int key = headerCode.codePointAt((headerCode.length() / 3));
					long code0 = builder.id + (long) key;

					Adler32 adler = new Adler32();
					adler.update(headerCode.getBytes());
					long code = adler.getValue();
					code += code0;
					code = hexa - code;
					if (code != 0) {
						return null;
					}
				}
				return decoded;
			}
		}
		return null;
	}

	/**
	 * Build Driver's key.
	 * 
	 * @param sourceName
	 *            not empty
	 * @param printerId
	 *            >= 0
	 * @param sourceType
	 *            != null
	 * 
	 * @return sourceName:printerId:typeCode, lowercased
	 */
	public static final String buildKey(String sourceName, long printerId,
			SourceType sourceType) {
		// Invalid arguments return null rather than throwing.
		if (TextUtils.isEmpty(sourceName) || printerId < 0 || sourceType == null
				|| sourceType.code == SourceType._UNKNOWN_) {
			return null;
		}

		// For example, ("cups", 24, GZ_EBD) gives "cups:24:0".
		return (sourceName + ":" + printerId + ":" + sourceType.code)
				.toLowerCase();
	}

	/** Get URL for online-source. */
	public static final String buildOnlineUrl(SourceType type, String onData) {
		String oOnline = null;
		if (type != null && !TextUtils.isEmpty(onData)) {
			String urlData = null;
			// Only OPT_ONLINE yields a URL; other types give null.
			switch (type) {
			case OPT_ONLINE:
				urlData = onData;
				final String[][] replaces = { { "prt:", "printer=" },
						{ "drv:", "driver=" }, { "**", "&" } };
				// "prt:X**drv:Y" becomes "printer=X&driver=Y".
				for (String[] arr : replaces) {
					urlData = urlData.replace(arr[0], arr[1]);
				}

				// The setting starprint.ppdomatic.url points it elsewhere.
				oOnline = new StringBuffer(System.getProperty("starprint.ppdomatic.url",
						"https://www.openprinting.org/ppd-o-matic.cgi")).append('?').append(
						urlData).toString();
				break;
			}
		}
		return oOnline;
	}

	/** Parse source-data into [id] and [SourceType] */
	public static final DriverSource parseSource(DriverSource oSource,
			String data) {
		if (data == null || data.length() == 0)
			return null;

		// Accepts "name:id:code", or "name__id__code" when the colon split does not give exactly
		// three parts.
		String[] vs = data.split(":");
		if (vs.length != 3) {
			vs = data.split("__");
		}

		if (vs.length != 3) {
			return null;
		}

		long id = -1;
		String name = null;
		SourceType type = null;
		try {
			name = vs[0];
			id = Long.parseLong(vs[1]);
			type = SourceType.fromCode(Integer.parseInt(vs[2]));

		} catch (Exception e) {
			id = -1;
			type = null;
		}

		// The id must be positive, so 0 is rejected even though buildKey accepts it.
		if (id <= 0 || name == null || name.length() == 0 || type == null) {
			return null;
		}

		// use this / new object.
		oSource = oSource != null ? oSource : new DriverSource();
		oSource.id = id;
		oSource.name = name;
		oSource.type = type;
		return oSource;
	}

	/** Normalize values of colormode. */
	public static final void normalizeColorMode(PpdOption oOption, String keyword) {
		// check on local-vars with the keyword.
		String[] localVar = null;
		HashMap<String, Integer> map = null;

		if (!TextUtils.isEmpty(keyword)) {
			String[][] samples = null;

			// catch label-option
			if (OptionName.COLOR_MODEL.keyword.equals(keyword)) {
				// US-locale labels supply the index that each PPD choice name maps to.
				localVar = PrintingUtils.getStringArray(
						LabelOption.LABEL_OPT_COLOR_MODE, Locale.US);
			}

			// be safe
			if (localVar != null && localVar.length != 0) {
				// use open printing translation
				if (OptionName.COLOR_MODEL.keyword.equals(keyword)) {
					samples = new String[][] { { "Ink", "Color Mode" },
							{ "Color/Mono", "Color Mode" },
							{ "Colour/Mono", "Color Mode" },
							{ "Output Color", "Color Mode" },
							{ "Coloration", "Color Mode" },
							{ "Color Mode", "Color Mode" },
							{ "Separation Color Model", "Color Mode" },
							{ "Select Color", "Color Mode" },
							{ "Color Control", "Color Mode" },
							{ "Color Correction", "Color Mode" },
							{ "Color Model", "Color Mode" },
							{ "Grayscale", "Grayscale" },
							{ "Print Color as Gray", "Grayscale" },
							{ "Black & White", "Grayscale" } };
				}

				// parse to sub-map.
				if (samples != null) {
					map = new HashMap<String, Integer>();

					for (String[] sample : samples) {
						// loop to find out, break for first.
						for (int idx = 0; idx < localVar.length; idx++) {
							// For each sample the first matching label index wins.
							if (sample[1].equalsIgnoreCase(localVar[idx])) {
								map.put(sample[0], idx);
								break;
							}
						}
					}
				}
			}
		}

		// auto-detect from label-option, and to index. if exist, and got key,
		// the convert to label-item.
		if (map != null && !map.isEmpty()) {
			// The index found in the US-locale labels selects the label at the same position here.
			final String[] colorModes = PrintingUtils
					.getStringArray(LabelOption.LABEL_OPT_COLOR_MODE);

			if (colorModes != null && colorModes.length > 0
					&& !TextUtils.isEmpty(oOption.defaultValue)) {
				int pos = -1;
				try {
					// An unmapped default unboxes null and throws, so pos stays -1 and the default
					// is kept.
					pos = map.get(oOption.defaultValue.trim());
				} catch (Exception e) {
				}
				oOption.defaultValue = (pos >= 0 && pos < colorModes.length) ? colorModes[pos]
						: oOption.defaultValue;
			}
		}
	}

	/** Auto-check if we using grayscale mode. */
	public static final boolean isGrayscale(String ppd, PpdOption oOption) {
		if (ppd == null || ppd.length() == 0 || oOption == null
				|| oOption.keyword == null || oOption.keyword.length() == 0) {
			return false;
		}
		// extract value.
		String value = RegexUtils.extractBetween(ppd, oOption.keyword + "=",
				"\\s|$");
		// for unknown assign to non-grayscale.
		if (value == null || value.length() == 0) {
			return false;
		}

		// to local, and check
		value = value.toLowerCase(Locale.US);
		// Substring match, so "Monochrome" and "KGray" both count; the first hit ends the loop.
		String[] check = new String[] { "gray", "mono", "black", "1" };
		int hit = 0;
		for (String s : check) {
			if (value.contains(s)) {
				hit++;
				break;
			}
		}

		// success for hit
		return hit > 0;
	}

	/** Auto-check if source-type is also an online thing. */
	public static final boolean isOnline(SourceType source) {
		boolean res = false;
		if (source != null) {
			switch (source) {
			case OPT_ONLINE:
			case RS_ONLINE:
				res = true;
				break;
			}
		}
		return res;
	}

	/** Get value for CupsFilter from PPD file on disk. */
	public static final String[] readCupsFilters(String ppdPath) {
		File file = new File(ppdPath);
		// A missing or unreadable file, or one with no *cupsFilter line, gives null.
		if (!file.canRead()) {
			return null;
		}
		BufferedReader reader = null;
		String[] result = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Only the first *cupsFilter line is used. Quotes are stripped and the rest is
				// split on single spaces.
				if (line.startsWith("*cupsFilter:")) {
					line = line.replace("*cupsFilter:", "").replace("\"", "")
							.trim();
					result = line.split(" ");
					line = null;
					break;
				}
			}
		} catch (Exception e) {
			Logger2.errorForObject(null, e);
		} finally {
			StreamCloser.closeQuietly(reader);
		}
		return result;
	}

	/** Convert vendor-name to more compact */
	public static final String toVendorCode(String vendor) {
		if (vendor == null) {
			return null;
		}
		// Matching ignores case, so "gutenprint" gives "02"; unknown vendors give null.
		String[][] mapper = new String[][] { { "CUPS", "01" },
				{ "Gutenprint", "02" }, { "HPCUPS", "03" }, { "EPS", "04" },
				{ "HPPS", "05" }, { "OPG", "06" }, { "FOS", "07" },
				{ "OTR", "08" }, { "ORS", "09" } };

		for (String[] arr : mapper) {
			if (vendor.equalsIgnoreCase(arr[0])) {
				return arr[1];
			}
		}
		return null;
	}
}
