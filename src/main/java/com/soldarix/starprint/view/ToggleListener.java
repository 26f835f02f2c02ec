package com.soldarix.starprint.view;

/**
 * The toggle listener
 */
public interface ToggleListener {

	/** Called when the toggle changes. */
	public void onToggle(boolean on);
}
