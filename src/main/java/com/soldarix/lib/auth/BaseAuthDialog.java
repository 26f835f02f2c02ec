/*
 * Shared base for the Google and web sign-in dialogs. It stores the listener, the activity and the
 * singleton session, sizes the window to full screen, and gives subclasses notifyResult to report
 * a credential and then dismiss. Subclasses override updateWidth and showForAccount to start their
 * flows after the base has shown the dialog.
 */
package com.soldarix.lib.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.google.api.client.auth.oauth2.Credential;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.log.LogUtil;

public abstract class BaseAuthDialog extends BaseDialog {

	protected AuthListener listener;
	protected AuthSession session;
	protected Activity activity;

	private final static String TAG = WebAuthDialog.class.getSimpleName();

	/*
	 * implement in subclass to receive activity results
	 */
	public void handleActivityResult(int requestCode, int responseCode, Intent intent){
	}


	protected void notifyResult(Credential result){
		// Reports first and dismisses afterwards, so the listener can put a new dialog on the
		// controller (as ControllerListener does) before this one closes.
		if (listener != null) listener.onAuthResult(result);
		else LogUtil.logDebug(TAG, "Not set AuthenListener");
		dismiss();
	}

	public BaseAuthDialog(Activity activity,int mode,AuthListener listener){
		super(activity, mode);
		this.listener=listener;
		this.activity = activity;
		this.session = AuthSession.getInstance();
	}

	public void showForAccount(String oldAccount){
		// The account argument is ignored here. Subclasses use it.
		show();
	}

	public void updateWidth(){
		show();
	}

	protected void close(){
		dismiss();
	}


	@Override
	protected void onStart() {
		// Runs on every start so the window fills the screen.
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
	}


}
