/*
 * Receives the outcome of OnlineOfficeViewer.loadDocument: either an error code or the converted
 * file's path.
 */
package com.soldarix.starprint.onlineoffice;

public interface OpenCallback {
	void onError(int errorCode);

	void onSuccess(String convertedPath);
}
