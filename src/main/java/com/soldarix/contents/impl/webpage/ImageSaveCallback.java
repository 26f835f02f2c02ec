/*
 * Receives the saved capture file for a WebPageContent. It records the file path, but only when
 * the file is non-null, stores the dialog's current URL and then calls notifyEnter.
 */
package com.soldarix.contents.impl.webpage;

import java.io.File;

class ImageSaveCallback implements WebPageFileCallback {

	ImageSaveCallback(WebPageContent content) {
		owner = content;
	}

	final WebPageContent owner;

	@Override
	public void onPageFileReady(File pageFile) {
		if (pageFile != null) {
			owner.capturePath = pageFile.getAbsolutePath();
		}
		owner.url = ((WebPageDialog) owner.dialog).getCurrentUrl();
		owner.notifyEnter();
	}
}
