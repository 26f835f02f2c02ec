package com.soldarix.lib.facebook;

public enum Action {
	/** Facebook API plugin call using <code>like</code> action */
	like,
	/** Facebook API plugin call using <code>follow</code> action */
	follow,
	/** Facebook API plugin call using <code>send</code> */
	send;

	/**
	 * Ordinals 0 to 2 map to like, follow and send, and anything else gives null. PluginParams
	 * uses the name as the plugin page name.
	 */
	public static final Action fromOrdinal(int ordinal) {
		return (ordinal == like.ordinal()) ? like : (ordinal == follow
				.ordinal()) ? follow : (ordinal == send.ordinal()) ? send
				: null;
	}
}
