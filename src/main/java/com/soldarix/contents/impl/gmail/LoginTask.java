/*
 * Background login for the browser page that takes exactly a username and a password and connects
 * the page's mail cache. When the account has changed, it also clears the sync cache. A failed
 * login cancels the pending tasks. A successful one commits the pending store and starts
 * FolderListTask. It then shows a placeholder Inbox row with a loading header, selects it and
 * saves the username as a preference.
 */
package com.soldarix.contents.impl.gmail;

import android.content.Context;
import android.view.View;

import com.soldarix.lib.auth.AuthSession;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.imap.MailFolder;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;

class LoginTask extends com.soldarix.lib.util.ParallelTask<String, Void, Boolean>{
	final GmailBrowserDialog page;
	private String username = null;
	private String password = null;
	
	LoginTask(GmailBrowserDialog page) {
		this.page = page;
	}
	
	protected Boolean login(String... params){
		boolean result = false;
		LogUtil.logDebug(GmailBrowserDialog.TAG, "Login doing background");
		if(page.mailCache == null){
			LogUtil.logError(GmailBrowserDialog.TAG, "Gmail is not initialize!");
		}else if(params == null || params.length != 2){
			LogUtil.logError(GmailBrowserDialog.TAG, "LoginTask: invalid parameter list!");
		}else{
			username = params[0];
			password = params[1];
			result = page.mailCache.connect(username,password);
			// The sync cache is cleared only after a successful connect, so a failed login to a
			// new account keeps the old cached data.
			if(result && page.accountChanged){
				if(!page.syncCache.clearCache()){
					LogUtil.logError(GmailBrowserDialog.TAG, "Fail to clean cached!");
				}
			}
		}
		return result;
	}
	
	protected void onLoginResult(Boolean result){
		if(page.loginProgress != null && page.loginProgress.isShowing()){
			page.loginProgress.dismiss();
			page.loginProgress = null;
		}
		if(!result){
			page.cancelPendingTasks(true);
			return;
		}
		Context imcontext = page.getContext();
		page.mailCache.commitPendingStore();

		// go to folder list
		page.folderTask = new FolderListTask(page);
		page.folderTask.executeParallel();
		page.accountLabel = username;
		page.browserLayout.setVisibility(View.VISIBLE);
		page.folderAdapter.clear();
		// A placeholder Inbox is put at position 0 and selected right away, before the real list
		// arrives; FolderListTask later clears and refills the adapter.
		MailFolder f = MailFolder.create("Inbox", "INBOX");
		page.folderAdapter.insertItem(0, f);
		page.folderAdapter.notifyDataSetChanged();
		page.folderHeaderText.setVisibility(View.VISIBLE);
		page.folderHeaderText.setText(R.string.common_text_loading);
		AuthSession session = AuthSession.getInstance();
		// The account switch button is enabled only when the session reports more than one
		// account.
		page.accountButton.setEnabled(
				session.hasMultipleAccounts(page.getContext()));
		page.selectFolder(0);
		
		MailPrefs.setPref(imcontext, "mAcc", username);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return login(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		LogUtil.logDebug(GmailBrowserDialog.TAG, "onCancelled login task");
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onLoginResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A folder load from an earlier login is cancelled before the page state is reset.
		if(page.folderTask != null){
			AppUtils.cancelTask(page.folderTask);
		}
		page.resetState();		
	}
}
