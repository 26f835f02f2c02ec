/*
 * Syncs the loader's folder into its SyncChanges while holding that object's lock, then sets
 * syncDone so the loader moves on.
 */
package com.soldarix.contents.impl.gmail;

class FolderUpdateThread extends Thread {
	final CachedMessageLoader loader;

	FolderUpdateThread(CachedMessageLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void run() {
		synchronized (loader.changes) {
			loader.syncCache.syncFolder(loader.folder, loader.changes);
			loader.syncDone = true;
		}
	}
}
