package com.soldarix.contents.impl.webpage;

import java.io.File;

/**
 * Receives the file rendered by WebPageDialog
 */
public interface WebPageFileCallback {

	/**
	 * WebPageLoadTask calls this only with a non-null file.
	 */
	public void onPageFileReady(File pageFile);

}
