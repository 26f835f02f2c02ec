package com.soldarix.lib.loader;

/**
 * Runnable that loads a given item position.
 *
 */
class PreloadRunnable implements Runnable {
	final ThumbnailLoader owner;
	final int position;

	PreloadRunnable(ThumbnailLoader owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	/**
	 * Runs on the loader's handler thread and asks the source to load this position.
	 */
	public void run() {
		owner.notifyLoaded(position);
	}
}
