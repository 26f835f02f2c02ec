/*
 * Callback interface with a single no-argument execute method.
 */
package com.soldarix.contents.impl.gmail;

interface LoadCallback {
	void execute();
}
