/*
 * Callback interface that receives one int through onValueChanged.
 */
package com.soldarix.starprint.view;

public interface ValueListener {
	public void onValueChanged(int value);
}
