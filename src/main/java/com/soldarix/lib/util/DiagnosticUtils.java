package com.soldarix.lib.util;

import android.content.Context;
import android.os.Build;

/**
 * Wraps a caught exception for rethrowing, with the app version and device in its message so a
 * crash report tells where it happened.
 */
public final class DiagnosticUtils {
	private DiagnosticUtils() {
	}

	/**
	 * An unchecked exception whose cause is e and whose message holds message, the app version
	 * (when context can tell it), the Android release and the device model.
	 */
	public static RuntimeException buildException(final Context context, final Exception e, final String message) {
		final StringBuilder text = new StringBuilder();
		if (message != null && message.length() > 0) {
			text.append(message).append(' ');
		}
		text.append("[app ");
		text.append(context != null ? AppUtils.getVersionName(context) : null);
		text.append(", Android ").append(Build.VERSION.RELEASE);
		text.append(", ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append(']');
		if (e != null) {
			text.append(": ").append(e);
		}
		return new RuntimeException(text.toString(), e);
	}
}
