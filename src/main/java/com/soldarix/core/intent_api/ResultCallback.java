package com.soldarix.core.intent_api;

/**********************************************************
 * Base callback interface for notification about Intent's processing
 */
public interface ResultCallback {
	public void onResult(int resultCode, IntentData data);
}
