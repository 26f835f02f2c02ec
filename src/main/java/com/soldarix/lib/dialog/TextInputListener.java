/*
 * Receives the trimmed text that InputTextDialog reports when OK is pressed.
 */
package com.soldarix.lib.dialog;

public interface TextInputListener {
	void onTextEntered(String input);
}
