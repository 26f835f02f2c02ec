/*
 * When the page file is ready, records its path as the content's title, notifies entry, hides the
 * mail browser and keeps printWebpage's result as accountName.
 */
package com.soldarix.contents.impl.gmail;

import java.io.File;

import com.soldarix.contents.impl.webpage.WebPageFileCallback;

class FileCallback implements WebPageFileCallback {
	final GmailContent content;
	
	FileCallback (GmailContent content) {
		this.content = content;
	}
	
	@Override
	public void onPageFileReady (File pageFile) {
		if (pageFile != null) {
			content.cachedFilePath = pageFile.getAbsolutePath();		
		}
		content.notifyEnter ();
		content.listDialog.hide();
		content.accountName  = content.detailDialog.printWebpage();
	}
}
