/*
 * Extends PrintOptions with four image settings: natural scaling, page scaling, pixels per inch
 * and position. They are read from an Intent or a space separated option string and written back
 * as an Intent, an option array or a string. Each setter checks a range and keeps the old value on
 * refusal, with -1, or null for position, meaning unset.
 */
package vn.soldarix.apf.printoption;

import android.content.Intent;

import java.util.ArrayList;

public class ImageOptions extends PrintOptions {

	private String position = null;
	/**
	 * Setters accept 1 to 800 for both scalings and 1 to 1200 for ppi.
	 */
	private int pageScaling = -1;
	private int naturalScaling = -1;
	private int ppi = -1;
	
	public ImageOptions() {
		super();
		this.optionType = 0x1;
	}

	/**
	 * A missing extra yields -1 or null, which the setters take as unset; an out-of-range stored
	 * value is refused and the default stays.
	 */
	public static ImageOptions fromIntent2(Intent intent) {
		ImageOptions options = null;
		if (intent != null) {
			options = new ImageOptions();
			options.readIntent(intent);
			// Set again after readIntent so the result always carries type 0x1.
			options.optionType = 0x1;
			options.setNaturalScaling(intent.getIntExtra("ImgNaturalScaling", -1));
			options.setPageScaling(intent.getIntExtra("ImgPageScaling", -1));
			options.setPpi(intent.getIntExtra("ImgPPI", -1));
			options.parseRange(intent.getStringExtra("ImgPosition"));
		}
		return options;
	}
	

	// Parses space separated "name=value" pairs; unknown options are kept as choices.
	public static ImageOptions sanitizeWatermark(String str) {
		ImageOptions options = null;
		if (str != null) {
			options = new ImageOptions();
			ArrayList<Choice> choices = new ArrayList<Choice>();
			String[] options2, optionParts;
			options2 = str.split(" ");
			for (String option : options2) {
				optionParts = option.split("=");
				String name = null, value = null;
				// Tokens without exactly two parts are skipped, e.g. "ppi", "a=b=c" or "ppi=",
				// since split drops the trailing empty part.
				if (optionParts.length == 2) {
					name = optionParts[0];
					value = optionParts[1];
					if (name != null && value != null) {
						if (!options.setOption(name, value)) {
							Choice choice;
							choice = new Choice(name, value, null);
							choices.add(choice);
						}
					}
				}
			}
			// setChoices is called only when at least one pair was refused by setOption.
			if (!choices.isEmpty()) options.setChoices(choices);
		}
		return options;
	}
	
	/**
	 * Returns the stored position name, or null when unset.
	 */
	public String refreshPreviewWatermarkMargin() {
		return position;
	}

	public boolean setPageScaling(int pageScalingArg) {
		boolean ret = false;
		// E.g. 100 is stored, while 0 or 801 returns false and keeps the old value.
		if (pageScalingArg == -1) ret = true;
		else if (pageScalingArg > 0 && pageScalingArg <= 800) ret = true;
		if (ret) pageScaling = pageScalingArg;
		return ret;
	}
	
	/**
	 * Accepts null, which clears position, or one of nine names: center, four sides and four
	 * corners; e.g. "middle" returns false and keeps the old position.
	 */
	public boolean parseRange(String rangeStr) {
		boolean ret = true;
		
		if (rangeStr != null && !rangeStr.equals("bottom") &&
				!rangeStr.equals("bottom-left") &&
				!rangeStr.equals("bottom-right") &&
				!rangeStr.equals("center") && !rangeStr.equals("left") &&
				!rangeStr.equals("right") && !rangeStr.equals("top") &&
				!rangeStr.equals("top-left") && !rangeStr.equals("top-right")) {
			ret = false;
		}
		if (ret) position = rangeStr;
		
		return ret;
	}

	@Override
	protected final boolean setOption(String option, String value) {
		boolean ret = super.setOption(option, value);
		// PrintOptions gets the first try; any of the four image names then returns true even for
		// a refused or non-numeric value, so such pairs never become choices.
		if (!ret) {
			ret = true;
			try {
				if (option.equals("natural-scaling")) setNaturalScaling(Integer.parseInt(value));
				else if (option.equals("scaling")) setPageScaling(Integer.parseInt(value));
				else if (option.equals("ppi")) setPpi(Integer.parseInt(value));
				else if (option.equals("position")) parseRange(value);
				else ret = false;
			} catch (NumberFormatException e) {
				// Non-numeric value: keep the current value, as for an out-of-range one.
			}
		}	
		return ret;
	}

	public int getPageScaling() {
		return pageScaling;
	}

	public boolean setNaturalScaling(int naturalScalingArg) {
		boolean ret = false;
		if (naturalScalingArg == -1) ret = true;
		else if (naturalScalingArg > 0 && naturalScalingArg <= 800) ret = true;
		if (ret) naturalScaling = naturalScalingArg;
		return ret;
	}

	public int getNaturalScaling() {
		return naturalScaling;
	}

	public boolean setPpi(int arg) {
		boolean ret = false;
		// E.g. 300 is stored, 1201 returns false.
		if (arg == -1) ret = true;
		else if (arg > 0 && arg <= 1200) ret = true;
		if (ret) ppi = arg;
		return ret;
	}
	
	public int getPpi() {
		return ppi;
	}
	
	@Override
	public String[] toArray() {
		String[] options = null;
		String[][] string = {
				{"natural-scaling", String.valueOf(this.naturalScaling)},
				{"scaling", String.valueOf(this.pageScaling)},
				{"ppi", String.valueOf(this.ppi)},
				{"position", position}
			};
		// Image pairs come first, then those of PrintOptions; an empty combined list yields null
		// rather than an empty array.
		ArrayList<String> parameter = toOptionList(string, false);
		options = super.toArray();
		if (options != null) {
			for (String option : options) parameter.add(option);
		}
		if (!parameter.isEmpty()) {
			options = new String[parameter.size()];
			parameter.toArray(options);
		} else options = null;
		
		return options;
	}

	@Override
	public Intent toIntent() {
		// The four extras are added only when PrintOptions built an Intent; fromIntent2 reads the
		// same keys back.
		Intent intent = super.toIntent();
		if (intent != null) {
			intent.putExtra("ImgNaturalScaling", naturalScaling);
			intent.putExtra("ImgPageScaling", pageScaling);
			intent.putExtra("ImgPPI", ppi);
			intent.putExtra("ImgPosition", position);
		}
		return intent;
	}

	@Override
	public String toString() {
		String[][] long_ = {
				{"natural-scaling", String.valueOf(this.naturalScaling)},
				{"scaling", String.valueOf(this.pageScaling)},
				{"ppi", String.valueOf(this.ppi)},
				{"position", position}
			};
		// Image options come first, then the base string after one space when it is non-empty.
		StringBuffer buffer = appendOptions(long_, false, new StringBuffer());
		String str = super.toString();
		if (str != null && buffer != null) {
			if (str.length() != 0) buffer.append(' ');
			buffer.append(str);
		}
		return buffer.toString();
	}
}
