package com.soldarix.lib.facebook;

public enum ColorScheme {
	/** Facebook API plugin call using <code>light</code> color scheme */
	light,
	/** Facebook API plugin call using <code>dark</code> color scheme */
	dark;

	/**
	 * Any ordinal other than 0 or 1 gives null.
	 */
	public static final ColorScheme fromOrdinal(int ordinal) {
		return (ordinal == light.ordinal()) ? light : (ordinal == dark
				.ordinal()) ? dark : null;
	}
}
