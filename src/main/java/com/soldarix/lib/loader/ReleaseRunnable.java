/*
 * Posted runnable that reports the release of one position to the owner's thumbnail source.
 */
package com.soldarix.lib.loader;

class ReleaseRunnable implements Runnable {
	final ThumbnailLoader owner;
	final int position;

	ReleaseRunnable(ThumbnailLoader owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	public void run() {
		owner.notifyReleased(position);
	}
}
