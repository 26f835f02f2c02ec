/*
 * Full-screen dialog wrapping one InstagramPreviewView, built in the constructor and reused for
 * each preview. showPreview shows the dialog first, which runs onCreate on the first show and
 * attaches the view, then hands the path to the view.
 */
package com.soldarix.contents.impl.instagram;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.soldarix.contents.impl.picture.PreviewListener;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.R;

public class PreviewDialog extends BaseDialog {
	
	private Activity activity;
	private PreviewListener callback;
	
	private InstagramPreviewView view;
	
	public PreviewDialog(Activity activity, PreviewListener callback) {
		super(activity,R.style.full_screen_dialog);
		this.activity = activity;
		this.callback = callback;
		setOwnerActivity(this.activity);
		updateWidth();
		// The window size is set here and again in each onStart.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	private void updateWidth() {
		view = new InstagramPreviewView(activity, callback);
	}

	public void showPreview(String path){
		show();
		view.previewImage(path);
	}
	
	public String getPreviewPicturePath(){
		return view==null?null:view.getPreviewPicturePath();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
	}

	@Override
	protected void onStart() {
		// onStart only resets the size each time the dialog starts.
		setHeight(LayoutParams.MATCH_PARENT);
		setWidth(LayoutParams.MATCH_PARENT);
	}

}
