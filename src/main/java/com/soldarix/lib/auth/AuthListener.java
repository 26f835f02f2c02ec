/*
 * Callback that receives the sign-in credential, or null when sign-in failed.
 */
package com.soldarix.lib.auth;

import com.google.api.client.auth.oauth2.Credential;

public interface AuthListener {
	public void onAuthResult(Credential creditential);
}
