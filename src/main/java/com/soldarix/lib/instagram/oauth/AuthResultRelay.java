/*
 * Sits between LoginDialog and the caller's listener: on success it stores the token and user on
 * the InstagramClient and in its preferences before forwarding, and cancellation is forwarded
 * unchanged. A null listener is allowed.
 */
package com.soldarix.lib.instagram.oauth;

import com.soldarix.lib.model.media.User;

class AuthResultRelay implements LoginListener {
	final InstagramClient client;
	final LoginListener listener;

	AuthResultRelay(InstagramClient instagramClient, LoginListener listener) {
		this.client = instagramClient;
		this.listener = listener;
	}

	public void onCancelled() {
		if (listener != null) {
			listener.onCancelled();
		}
	}

	public void onSuccess(String token, User user) {
		this.client.accessToken = token;
		this.client.user = user;
		InstagramClient.saveToken(client.context, token);
		InstagramClient.saveUser(client.context, user);
		if (listener != null) {
			listener.onSuccess(token, user);
		}
	}

}
