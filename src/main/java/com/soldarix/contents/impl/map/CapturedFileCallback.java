/*
 * Receives the saved capture, records its path and the map's current URL on the content, and
 * always notifies the content.
 */
package com.soldarix.contents.impl.map;

import com.soldarix.contents.impl.webpage.WebPageFileCallback;

import java.io.File;

class CapturedFileCallback implements WebPageFileCallback {
	final MapContent content;

	CapturedFileCallback(MapContent content) {
		this.content = content;
	}

	@Override
	public void onPageFileReady(File file) {
		if (file != null) {
			content.filePath = file.getAbsolutePath();
			// Keeping the current URL lets a reopen show the same map view instead of the default
			// one.
			content.currentUrl = content.dialog.updateWidth();
		}

		content.notifyEnter();
	}
}
