package com.soldarix.lib.auth;

/**
 * Receives the login result; null means the login failed or produced no credential.
 */
public interface AuthListener {
	public void onAuthResult(com.google.b.a.a.b.o creditential);
}
