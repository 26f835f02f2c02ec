/*
 * Full-screen dialog that hosts an InstagramView and drives its lifecycle. The view is built in
 * the constructor, attached in onCreate and refreshed on each start. onBeforeShow resumes it, and
 * onAfterShow and onDismissed stop it.
 */
package com.soldarix.contents.impl.instagram;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.soldarix.contents.impl.picture.PreviewListener;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.R;

public class LoginDialog extends BaseDialog implements DialogInterface.OnShowListener {
	private static final String TAG = LoginDialog.class.getSimpleName();
	private Activity activity;
	private PreviewListener callback;
	private InstagramView contentView;

	public LoginDialog(Activity activity, PreviewListener callback) {
		super(activity,R.style.full_screen_dialog);
		this.activity = activity;
		this.callback = callback;
		updateWidth();
	}

	private void updateWidth() {
		// The InstagramView must exist before onCreate sets it as the content view.
		contentView = new InstagramView(activity, callback);
	}


	@Override
	public void onBeforeShow(){
		super.onBeforeShow();
		
		contentView.resume();
	}
	
	@Override
	public void onAfterShow(){
		super.onAfterShow();
		
		contentView.stop();
	}
	
	@Override
	public void onDismissed(){
		super.onDismissed();
		
		contentView.stop();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logDebug(TAG, "onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(contentView);
		
		setOnShowListener(this);

		// Makes the window fill the screen on top of the full-screen style.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}

	@Override
	protected void onStart() {
		setHeight(LayoutParams.MATCH_PARENT);
		setWidth(LayoutParams.MATCH_PARENT);
		// Each start clears the grid and reloads the first page, so reopening the dialog shows
		// current media.
		contentView.refresh();
	}

}
