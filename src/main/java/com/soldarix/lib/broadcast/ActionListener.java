package com.soldarix.lib.broadcast;

import android.content.Intent;

/**
 * Action listener interface for use with {@link ActionReceiver}.
 *
 */
public interface ActionListener {
	/**
	 * The receiver intent has been received.
	 * @param intent Received intent.
	 */
	void onAction(Intent intent);
}
