package com.soldarix.lib.facebook;

public enum Verb {
	/** Facebook API plugin call using <code>like</code> verb */
	like,
	/** Facebook API plugin call using <code>recommend</code> verb */
	recommend;

	/**
	 * Any ordinal other than 0 or 1 gives null.
	 */
	public static final Verb fromOrdinal(int ordinal) {
		return (ordinal == like.ordinal()) ? like : (ordinal == recommend
				.ordinal()) ? recommend : null;
	}
}
