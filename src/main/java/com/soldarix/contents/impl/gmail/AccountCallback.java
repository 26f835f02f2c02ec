/*
 * Lets the browser's account button ask GmailContent to switch the signed-in mail user.
 */
package com.soldarix.contents.impl.gmail;

class AccountCallback implements LoadCallback {
	final GmailContent content;
	
	AccountCallback (GmailContent content) {
		this.content = content;
	}
	
	@Override
	public void execute() {
		content.refreshAccount();
	}
}
