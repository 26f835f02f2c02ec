/*
 * Handler that starts visible-thumbnail loading on its owner when message 1999, which
 * scheduleLoadAfter sends, arrives.
 */
package com.soldarix.lib.loader;

import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {
	final ThumbnailLoader owner;

	LoadHandler(ThumbnailLoader owner) {
		super();
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1999:
			owner.loadVisible();
			break;
		}
	}
}
