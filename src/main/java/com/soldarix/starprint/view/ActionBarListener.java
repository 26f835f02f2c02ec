/*
 * Callback for clicks on the action bar's menu and notifier buttons.
 */
package com.soldarix.starprint.view;

public interface ActionBarListener {

	public void onMenuClicked();
	public void onNotifierClicked();
}
