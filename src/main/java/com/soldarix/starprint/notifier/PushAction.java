/*
 * Holds one notification action: the intent to start and the text to show.
 */
package com.soldarix.starprint.notifier;

import android.content.Intent;

class PushAction {
	public Intent intent;
	public String title;
}
