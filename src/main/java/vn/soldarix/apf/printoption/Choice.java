/*
 * Holds one option choice as a key, a value and a free-text description, and travels in a Parcel
 * through ChoiceCreator. The key and value setters accept only tokens without whitespace, so a
 * refused argument leaves the old field, null by default, in place. writeToParcel and the Parcel
 * constructor must keep the same order: value, key, then description.
 */
package vn.soldarix.apf.printoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Choice implements Parcelable {

	public static final Parcelable.Creator<Choice> CREATOR = new ChoiceCreator();
	
	private String key = null;
	private String value = null;
	private String description = null;

	
	/**
	 * Goes through the setters, so e.g. a key "page size" is refused and key stays null.
	 */
	public Choice(String key, String value, String description) {
		super();
		setKey(key);
		setValue(value);
		setDescription(description);
	}

	public Choice() {}
	
	private Choice(Parcel in) {
		try {
			this.value = in.readString();
		} catch (Exception e) {
			// Ignore.
		}
		try {
			this.key = in.readString();
		} catch (Exception e) {
			// Ignore.
		}
		try {
			this.description = in.readString();
		} catch (Exception e) {
			// Ignore.
		}
	}

	/**
	 * Used by ChoiceCreator; the byte argument only selects this overload.
	 */
	Choice(Parcel in, byte ignore) {
		this(in);
	}

	// A valid token is non-empty and contains no space, tab, line feed or carriage return.
	private static boolean isValidToken(String str) {
		boolean ret = false;
		if (str == null || str.length() == 0) return ret;
		final int[] separators = {' ', 0x9, 0xA, 0xD};
		for (int sep: separators) {
			if (str.indexOf(sep) >= 0) return ret;
		}
		ret = true;
		
		return ret;
	}

	public String getKey() {
		return key;
	}

	public boolean setKey(String key) {
		boolean ret = false;
		if (isValidToken(key)) {
			this.key = key;
			ret = true;
		}
		return ret;
	}

	public String getValue() {
		return value;
	}

	public boolean setValue(String value) {
		boolean ret = false;
		if (isValidToken(value)) {
			this.value = value;
			ret = true;
		}
		return ret;
	}

	public String getDescription() {
		return description;
	}

	public boolean setDescription(String description) {
		// Free text with no check: any string, null included, is stored.
		this.description = description;
		return true;
	}


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// E.g. key "media", value "a4", no description gives [media: a4-->null].
		buffer.append("[").append(key).append(": ").append(value).append("-->").append(description).append("]");
		
		return buffer.toString();
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.value);
		dest.writeString(this.key);
		dest.writeString(this.description);
	}
}
