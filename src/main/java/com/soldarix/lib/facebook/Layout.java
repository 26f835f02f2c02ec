package com.soldarix.lib.facebook;

public enum Layout {
	/**
	 * Facebook API plugin call using <code>standard</code> layout.
	 */
	standard,
	/**
	 * Facebook API plugin call using <code>button_count</code> layout.
	 */
	button_count,
	/**
	 * Facebook API plugin call using <code>box_count</code> layout.
	 */
	box_count;

	/**
	 * The names are sent verbatim as the layout parameter, so renaming a constant changes the URL.
	 * Other ordinals give null.
	 */
	public static final Layout fromOrdinal(int ordinal) {
		return (ordinal == standard.ordinal()) ? standard : (ordinal == button_count
				.ordinal()) ? button_count : (ordinal == box_count.ordinal()) ? box_count
				: null;
	}
}
