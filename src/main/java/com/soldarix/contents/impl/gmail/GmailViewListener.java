/*
 * Callbacks the mail browser uses to open a mail and to show, hide or dismiss the content's
 * dialogs.
 */
package com.soldarix.contents.impl.gmail;

import com.soldarix.lib.imap.MailMessage;

public interface GmailViewListener {
	public void onMailSelected (MailMessage mail);
	public void showListDialog();
	public void dismissAll();
	public void hideDialogs();
}
