/*
 * Presents the Instagram picker as a content item. A single LoginDialog is created on first open
 * and shown again on reopen, and host lifecycle calls are forwarded to it. The path confirmed in
 * the picker becomes the title.
 */
package com.soldarix.contents.impl.instagram;

import android.app.Activity;
import android.text.Html;

import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.starprint.R;

public class InstagramContent extends BaseContent {
	
	LoginDialog loginDialog;
	
	public InstagramContent(ContentInfo info, Activity activity, ContentListener listener) {
		super(info, activity, listener);
	}
	
	@Override
	public void onCreateContent() {
		// Built once, so reopening reuses the same dialog, view and login state.
		if(loginDialog==null){
			loginDialog = new LoginDialog(activity, new DialogCallback(this));
			loginDialog.setOnCancelListener(new CancelListener(InstagramContent.this));
		}
		
		loginDialog.show();
	}

	@Override
	public void onReopenContent() {
		onCreateContent();
	}
	
	@Override
	public void onStop(){
		if(loginDialog!=null)
			loginDialog.onDismissed();
	}

	@Override
	public void onPause(){
		// onAfterShow stops the embedded InstagramView, the same effect onStop has through
		// onDismissed. Only onResume restarts it.
		if(loginDialog!=null)
			loginDialog.onAfterShow();
	}
	
	@Override
	public void onResume(){
		if(loginDialog!=null)
			loginDialog.onBeforeShow();
	}
	
	/**
	 * Set by DialogCallback.onConfirm, and null until a picture is confirmed.
	 */
	String previewPath = null;
	
	@Override
	public String getTitle() {
		return previewPath;
	}

	@Override
	public String getDescription() {
		// fromHtml drops the resource's markup, so a plain-text description is returned.
		return Html.fromHtml(activity.getString(R.string.label_preview_instagram)).toString();
	}

}
