/*
 * Handles a pick in the web account-switch list, whose last row is the "other user" entry.
 */
package com.soldarix.lib.auth;

import android.content.DialogInterface;

import java.util.List;

class WebAccountClickListener implements DialogInterface.OnClickListener{
	final WebAuthDialog owner;
	final List accounts;
	final String email;

	WebAccountClickListener(WebAuthDialog owner,List accounts,String email){
		this.owner = owner;
		this.accounts = accounts;
		this.email = email;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String account = (String) accounts.get(which);
		// The last row, the appended "other user" label, starts a fresh web login.
		if (which == accounts.size() - 1) {
			owner.startGetAuthorization();
		}
		else{
			// A stored account other than the current one signs in with its saved token. Choosing
			// the current one just closes the dialog.
			if (!TokenStore.getCurrentUser(owner.activity, email).equals(account)){
				String token = TokenStore.loadToken(owner.activity, email,  account);
				owner.loadSavedAuthorization(token);
			}
			else {
				owner.close();
			}
		}
	}
}
