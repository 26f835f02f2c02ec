/*
 * Static logging facade that forwards each call to LogUtil with the one shared, mutable tag;
 * logVerbose goes to LogUtil's debug level.
 */
package com.soldarix.lib.logging;

import com.soldarix.lib.log.LogUtil;

public class AppLog {
	public static String tag = "";

	public static void logVerbose(Object... args) {
		LogUtil.logDebug(tag, args);
	}

	public static void logInfo(Object... args) {
		LogUtil.logInfo(tag, args);
	}
	
	public static void logError(Object... args) {
		LogUtil.logError(tag, args);
	}
	
}
