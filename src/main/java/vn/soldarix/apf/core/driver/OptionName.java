/*
 * Names the printer options the code recognises, each with a keyword string; keywords() returns
 * all of them in declaration order.
 */
package vn.soldarix.apf.core.driver;

import java.util.ArrayList;

public enum OptionName {

// @formatter:off
	MEDIA_SIZE("MEDIA_SIZE"), 
	MEDIA_TYPE("MEDIA_TYPE"), 
	MEDIA_SOURCE("MEDIA_SOURCE"), 
	COLOR_MODEL("COLOR_MODEL"), 
	/**
	 * This keyword differs from the constant's name, so lookups must use keyword, not name().
	 */
	QUALITY("PRINT_QUALITY"), 
	DUPLEX("DUPLEX");

	// @formatter:on

	public String keyword = null;

	private OptionName(String kw) {
		this.keyword = kw;
	}

	/** Get keywords list. */
	public static ArrayList<String> keywords() {
		ArrayList<String> list = new ArrayList<String>();
		for (OptionName o : OptionName.values()) {
			list.add(o.keyword);
		}
		return list;
	}
}
