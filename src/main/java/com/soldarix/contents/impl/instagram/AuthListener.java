/*
 * Receives the result of the login that InstagramView.startLogin begins. On success it refreshes
 * the view's button, profile and media grid, and a cancel changes nothing.
 */
package com.soldarix.contents.impl.instagram;

import com.soldarix.lib.instagram.oauth.LoginListener;
import com.soldarix.lib.model.media.User;

class AuthListener implements LoginListener {
	final InstagramView view;
	
	AuthListener(InstagramView view){
		this.view = view;
	}
	
	@Override
	public void onSuccess(String authToken, User user) {
		 view.updateLoginButton();
		 view.showProfile(user);
	     view.loadMediaList();
	}

	@Override
	public void onCancelled(){}
	
}
