/*
 * Callback pair through which a finished or abandoned login is reported.
 */
package com.soldarix.lib.instagram.oauth;

import com.soldarix.lib.model.media.User;

public interface LoginListener {

	void onSuccess(String accessToken, User user);

	void onCancelled();

}
