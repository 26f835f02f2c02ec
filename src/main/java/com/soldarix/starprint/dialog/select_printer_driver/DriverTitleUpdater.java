/*
 * Posted by DriverBrowser.showTitle to write a title into the spinner's text1 view on the UI
 * thread: a set title shows in black, while a null one is replaced by the gray browser
 * placeholder.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import android.graphics.Color;
import android.widget.TextView;

import com.soldarix.starprint.R;

class DriverTitleUpdater implements Runnable {
	final DriverBrowser browser;
	public String titleText;

	DriverTitleUpdater(DriverBrowser browser) {
		this.browser = browser;
		titleText = null;
	}

	@Override
	public void run() {
		TextView view = (TextView)browser.findViewById(android.R.id.text1);
		int fgColor;
		if (titleText != null) {
			fgColor = Color.BLACK;
		} else {
			fgColor = Color.GRAY;
			titleText = browser.getResources().getString(R.string.add_printer_drv_browser_title);
		}
		view.setText(titleText);
		view.setTextColor(fgColor);
	}

}
