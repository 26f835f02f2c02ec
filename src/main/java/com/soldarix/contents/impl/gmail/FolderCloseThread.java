/*
 * Closes the loader's IMAP folder on its own thread without expunging, ignoring any failure.
 */
package com.soldarix.contents.impl.gmail;

class FolderCloseThread extends Thread {
	final CachedMessageLoader loader;

	FolderCloseThread(CachedMessageLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void run() {
		try {
			loader.folder.getFolder().close(false);
		} catch (Exception e) {
		}
	}
}
