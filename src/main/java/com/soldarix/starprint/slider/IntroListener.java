/*
 * Callbacks an intro page uses to report skip or start.
 */
package com.soldarix.starprint.slider;

public interface IntroListener {
	public void onSkip();
	public void onStart2();
}
