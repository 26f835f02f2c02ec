/*
 * Background task that makes sure the message is saved to a directory, then loads that directory's
 * content.html into the content view. A progress dialog with a cancel button is shown before it
 * runs. If the save or the file is missing, that dialog is replaced by the view's error dialog.
 */
package com.soldarix.contents.impl.gmail;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;

import java.io.File;

class LoadContentTask extends com.soldarix.lib.util.ParallelTask<Void, Void, Boolean>{
	final GmailContentView page;

	LoadContentTask(GmailContentView page) {
		this.page = page;
	}

	protected Boolean prepareContent(Void... params){
		// A non-empty directory given to the view is reused without saving again; without a mail
		// store the result is false.
		boolean result = page.contentDir != null && !page.contentDir.isEmpty();
		if(result){
			return result;
		}
		if(page.mailStore == null){
			return result;
		}
	
		page.contentDir = page.mailStore.saveMessage(page.mailItem);
		result = page.contentDir != null && !page.contentDir.isEmpty();
		return result;
	}
	
	protected void onContentReady(Boolean result){
		super.onPostExecute(result);
		File f = new File(page.contentDir+"/content.html");
		// Both the save result and the file's existence must hold; if either fails, the loading
		// dialog is dismissed and the error dialog is shown.
		if(!(result & f.exists())){
			page.loadingDialog.dismiss();
			page.loadingDialog = null;
			page.saveCapture();
			LogUtil.logDebug(GmailContentView.TAG, "result="+result+",file="+f.exists());
			return;
		}
		page.loadUrl("file://"+f.getAbsolutePath());
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return prepareContent(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onContentReady(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		page.loadingDialog = new ProgressDialog(page.getContext());
		page.loadingDialog.setMessage(
				page.getContext().getString(R.string.common_text_loading));
		page.loadingDialog.setCanceledOnTouchOutside(false);
		page.loadingDialog.setCancelable(false);
		page.loadingDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				page.getContext().getString(android.R.string.cancel), 
				new CancelSaveListener(this));
		page.loadingDialog.show();
	}
}
