/*
 * Launches an external image-picking app for this content, and falls back to an install prompt
 * when that fails. onCreateContent first checks that the required package shares this app's
 * signing certificate, then fires an intent whose action is the content's infoUrl. Any failure on
 * that path shows a ConfirmDialog whose OK button, through InstallConfirmListener, opens the
 * package's market page. onCreateContent and onStop share the dialog reference, so a new prompt is
 * never stacked on one already showing.
 */
package com.soldarix.contents.impl.cpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.soldarix.contents.impl.picture.PicturePreviewContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ConfirmDialog;

public class CPageContent extends PicturePreviewContent {
	static final String TAG = CPageContent.class.getSimpleName();
	private Dialog installDialog2 = null;

	public CPageContent(ContentInfo info, Activity activity, ContentListener listener) {
		super(info, activity, listener);		
	}
	
	@Override
	public void onEditRequest(String cookie) {
	}
	
	@Override
	public void onCreateContent() {
		// try activate CPage
		if (installDialog2 != null && installDialog2.isShowing()) {
			LogUtil.logDebug(TAG, "Confirm dialog is active ...");
		} else {
			try {
				// SIGNATURE_MATCH requires both packages to be signed with the same certificates;
				// any other result, including an unknown package, is turned into an exception so
				// it takes the install-prompt path.
				int signResult = activity.getPackageManager().checkSignatures(info.requiredPackage, activity.getPackageName());
				if (signResult != PackageManager.SIGNATURE_MATCH) {
					throw new Exception("Sig not same!");
				}
				
				Intent intent = new Intent(info.infoUrl);			
				intent.setType("image/*");
				// Request code 2 identifies this result when the picker returns to the activity.
				activity.startActivityForResult(intent, 2);
			} catch (Exception e) {
				LogUtil.logInfo(TAG, "Failed to start CPage: " + e.getMessage());
				
				// show install dialog
				if (installDialog2 != null) {
					installDialog2.dismiss();
					installDialog2 = null;
				}

				installDialog2 = new ConfirmDialog(activity, activity.getString(R.string.content_cpage_install_confirm), new InstallConfirmListener(CPageContent.this));
				installDialog2.show(); 
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();		
		// The reference is kept after dismissal, so the next onCreateContent sees isShowing false
		// and builds a new prompt.
		if (installDialog2 != null) {
			installDialog2.dismiss();
		}
		
	}
}
