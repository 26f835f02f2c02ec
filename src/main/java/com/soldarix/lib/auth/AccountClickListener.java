/*
 * Handles a tap in the Google account list. Picking an account other than the saved one starts a
 * token request for it, while picking the saved account again just closes the dialog.
 */
package com.soldarix.lib.auth;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

class AccountClickListener implements DialogInterface.OnClickListener{

	final GoogleAccountDialog owner;
	final ArrayAdapter adapter;

	AccountClickListener(GoogleAccountDialog owner,ArrayAdapter adapter){
		this.owner = owner;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		String email = owner.session.getSavedEmail(owner.activity,owner.session.getClientName());
		// If no email is saved, or the saved one differs from the tapped row, the pick changes the
		// account. For example, with a@x saved, tapping b@x selects b@x.
		if (TextUtils.isEmpty(email) || !email.equals(adapter.getItem(which))) {
			owner.selectAccount((String)adapter.getItem(which));
		}
		else{
			owner.close();
		}
	}

}
