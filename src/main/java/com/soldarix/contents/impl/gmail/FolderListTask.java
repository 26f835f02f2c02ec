/*
 * Background task that reads the folder list from the browser page's mail cache and wraps each
 * javax.mail folder in a MailFolder. The result then refills the page's folder adapter with the
 * inbox first. doInBackground and onPostExecute only delegate to loadFolders and showFolders.
 */
package com.soldarix.contents.impl.gmail;

import android.view.View;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.imap.MailFolder;
import com.soldarix.starprint.R;

import javax.mail.Folder;

class FolderListTask extends com.soldarix.lib.util.ParallelTask<Void,Void,MailFolder[]> {
    final GmailBrowserDialog page;

	FolderListTask(GmailBrowserDialog page) {
		this.page = page;
	}

	protected void showFolders(MailFolder[] folders){
		super.onPostExecute(folders);
		int length = 0;
		boolean hasFolders = folders != null && (length = folders.length) != 0;
		if(hasFolders){
			// Only the first name matching inbox, ignoring case, is moved, by a swap with slot 0:
			// [Sent, Drafts, INBOX] becomes [INBOX, Drafts, Sent].
			int idx = -1;
			for(int i=0; i<length; ++i){
				if("inbox".compareToIgnoreCase(folders[i].getName()) == 0){
					idx = i;
					break;
				}
			}
			// move the inbox to the top of the list
			if(idx != -1 && idx != 0){
				MailFolder f = folders[idx];
				folders[idx] = folders[0];
				folders[0] = f;
			}
			page.folderAdapter.clear();
			page.folderAdapter.insertArray(folders, 0);
			page.folderAdapter.notifyDataSetChanged();
			page.folderHeaderText.setVisibility(View.GONE);
		}else{
			// A null or empty result leaves the adapter untouched and puts the load-failure
			// message in the header instead.
			page.folderHeaderText.setText(R.string.msg_err_mail_load_fail);
		}
	}

	protected MailFolder[] loadFolders(Void... params){
		MailFolder[] folders = null;
		if(page.mailCache != null){
			Folder[] f = page.mailCache.listFolders();
			boolean hasFolders = f != null && f.length != 0;
			if(hasFolders){
				folders = new MailFolder[f.length];
				for(int i=0; i<folders.length; ++i){
					// On cancellation the partly filled array is returned, with null in each slot
					// not yet wrapped.
					if(isCancelled()){
						LogUtil.logDebug(GmailBrowserDialog.TAG, "cancel LoadMailFolderTask");
						return folders;
					}
					folders[i] = new MailFolder(f[i]);
				}
			}
		}
		return folders;
	}
	
	@Override
	protected MailFolder[] doInBackground(Void... params) {
		return loadFolders(params);
	}
	
	@Override
	protected void onPostExecute(MailFolder[] folders) {
		showFolders(folders);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The selected folder index is cleared before loading starts.
		page.selectedFolder = -1;
	}
}
