package vn.soldarix.apf.core.backend;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.soldarix.apf.core.download.RegexUtils;

/**
 * Plain holder; all fields are null until filled.
 */
public final class DeviceInfo {
	public String model = null;
	public String uri = null;
	public String formats = null;
	public String manufacturer = null;
	public String note = null;

	/**
	 * Check if either PDF or JPEG is supported (by string queries).
	 * 
	 * @param formatStr Format string
	 * @return True / False.
	 * */
	public static boolean supportsPdfOrJpeg(final String formatStr)
	{
		boolean result = false;

		// Case-insensitive substring test: "application/pdf" or "JPEG" both pass. Null or empty
		// input gives false.
		if (!TextUtils.isEmpty(formatStr)) {
			final String f = formatStr.toLowerCase(Locale.US);
			int j = f.indexOf("pdf");
			if (j >= 0) {
				result = true;
			} else {
				j = f.indexOf("jpeg");
				if (j >= 0) {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * Rewrites the pair to "Brand Model". For example, the model "Hewlett-Packard LaserJet 400"
	 * with no manufacturer gives the manufacturer "HP" and the model "HP LaserJet 400".
	 */
	public final void normalize() {
   		// The first matching row wins and is removed from the model, so longer names must precede
   		// their prefixes, e.g. "KONICA MINOLTA" before "KONICA".
   		final String[][] brands = {
    		{"Hewlett-Packard", "HP"},
    		{"Lexmark International", "Lexmark"},
    		{"FUJI XEROX", "Xerox"},

    		{"KONICA MINOLTA", "Minolta"},
    		{"KONICA", "Minolta"},

    		{"TOSHIBA TEC", "Toshiba"},

    		{"OKI DATA CORP", "Oki"},
    		{"OKI UK LTD", "Oki"},

    		{"Texas Instruments", "Texas"},
    		{"Kyocera Mita", "Kyocera"},

    		{"Zebra Technologies ZTC", "Zebra"},
    		{"Zebra Technologies", "Zebra"},
    		{"Eastman Kodak Company", "Kodak"},
    		{"Eastman", "Kodak"},

    		{"Fuji", "Xerox"},
    		{"TallyGenicom", "Tally"}
   		};

   		final int nBrands = brands.length;
   		// set when the manufacturer was taken from a brand in the model name
   		boolean brandDetected = false;

   		String text = this.model;
   		if (text != null && text.length() == 0) text = null;
   		
   		String manu = this.manufacturer;
   		if (manu != null && manu.length() == 0) manu = null;
   		
		if (text != null) {
			if (manu != null) {
				// remove the model name from the manufacturer if any
				final Matcher mc1 = Pattern.compile(RegexUtils.escapeRegex(text), 
					Pattern.CASE_INSENSITIVE).matcher(manu);
				if (mc1.find()) {
					manu = mc1.replaceAll("").trim();
				}
			}

			// trim CN prefix from the model in case manufacturer is Canon.
			if (!TextUtils.isEmpty(manu) && manu.equalsIgnoreCase("Canon")) {
				Matcher mc3 = Pattern.compile("(^|\\s)CN").matcher(text);
				if (mc3.find()) text = mc3.replaceFirst(" ").trim();
			}

			for(int i = 0; i < nBrands; i++) {
				// Word boundaries keep a brand from matching inside another word.
				Matcher mc2 = Pattern.compile(String.format(Locale.US, "\\b%s\\b", brands[i][0]), 
					Pattern.CASE_INSENSITIVE).matcher(text);
				if (mc2.find()) {
					text = mc2.replaceAll("").trim(); // trim here

					if (manu == null && brands[i][1].length() > 0) { // force manufacturer?
						manu = brands[i][1];
						brandDetected = true;
					}
					break;
				}
			}

			// known HP product lines without manufacturer name
			final String[] prefixes = {
				"photosmart",
				"officejet",
				"deskjet",
				"psc"
			};

			final int nPrefixes = prefixes.length;
			for(int k = 0; k < nPrefixes; k++) {
				final String p = prefixes[k];
				// Case-insensitive prefix test. "Officejet 6500" becomes "HP Officejet 6500", and
				// HP replaces any earlier manufacturer.
				if (text.regionMatches(true, 0, p, 0, p.length())) {
					manu = "HP";
					text = manu + " " + text;
					break;
				}
			}
   			
   			// trim MAC addresses and other suffixes,
   			// e.g. "Xerox WC 7120V (00:00:aa:4b:ed:37)" --> "Xerox WC 7120V"
   			final String[][] modelTrimmers = {
				{"\\(..:..:..(:..:..:..)?\\)", ""}, // URI already has it
				{"^OJL411(.*?)$", "HP Officejet 100 Mobile l411"},
				{"^OJL511(.*?)$", "HP Officejet 150 Mobile l511"},
				{" S/N (.*?)$", ""}, // " S/N 5017B6"
				{"_BT$", ""},
				{"\\(......\\)", ""},
				{" PS3$", ""},
				{" PCL(.*?)$", ""}, // HP OfficeJet Pro 8600 PCL3
				{"PCL_PS$", ""} // Lexmark MS610dn PCL_PS
   			};
   			
   			final int nCleaner = modelTrimmers.length;
   			text = text.trim();
   			// Only the first matching trimmer is applied.
   			for(int k = 0; k < nCleaner; k++) {
   				final String[] mt = modelTrimmers[k];
   				final Matcher mc_ = Pattern.compile(mt[0], Pattern.CASE_INSENSITIVE).matcher(text);
   				if (mc_.find()) {
   					text = mc_.replaceAll(mt[1]).trim();
   					break;
   				}
   			}
		}

		// A brand taken from the model is already short. Otherwise a full manufacturer name is
		// mapped by exact, case-insensitive match.
		if (manu != null && !brandDetected) { // whether model-based branding fails
			for(int i = 0; i < nBrands; i++) {
				if (manu.equalsIgnoreCase(brands[i][0])) {
					manu = brands[i][1];
					break;
				}
			}
		}

		if (!TextUtils.isEmpty(text)) {
			boolean manuFromFirstWord = false;
			if (TextUtils.isEmpty(manu)) {
    			text = text.trim();
				final String[] words = text.split("\\s");
				if (words != null && words.length > 0) {
					// Falls back to the first word, e.g. "Epson XP-400" gives "Epson"; the model
					// is kept as is.
					manu = words[0]; // prefer first word to manufacturer
					manuFromFirstWord = true;
				}
			}

			if (!manuFromFirstWord) {
				// trim leading manufacturer-name if any
				final Matcher mc1 = Pattern.compile(String.format(Locale.US, "\\b%s\\b", 
						RegexUtils.escapeRegex(manu)), 
						Pattern.CASE_INSENSITIVE).matcher(text);
				
				if (mc1.find()) {
					text = mc1.replaceAll("").trim();
				}

				// re-join model name
				text = String.format(Locale.US, "%s %s", manu, text).trim();
			}
		}

		if (!TextUtils.isEmpty(text)) {
			text = text.replaceAll("  ", " ").trim(); // trim space
		}

		this.model = text;
		this.manufacturer = manu;
   	}

    /**
     * A prefix test, so "ipps" URIs also pass.
     */
    public final boolean isAirPrintCapable()
    {
        boolean result = false;
        if (!TextUtils.isEmpty(this.uri) && !TextUtils.isEmpty(this.formats)) {
        	String uri_ = this.uri.toLowerCase(Locale.US);
        	result = (uri_.startsWith("ipp") || uri_.startsWith("airprint"))
                && DeviceInfo.supportsPdfOrJpeg(this.formats);        	
        }
        return result;
    }
    
    public DeviceInfo()
	{
		this.model = null;
		this.uri = null;
		this.formats = null;
		this.manufacturer = null;
		this.note = null;
	}
}
