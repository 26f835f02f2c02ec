/*
 * Watches page loads in ShareDialog's WebView: a page whose URL contains one of the type's markers
 * closes the dialog and shows a done toast, any other page start shows the loading progress, and
 * every page finish hides it.
 */
package com.soldarix.lib.share;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.soldarix.lib.StringResources;
import com.soldarix.lib.log.LogUtil;

class ShareWebViewClient extends WebViewClient {
	
	final ShareDialog owner;
	ShareWebViewClient(ShareDialog shareDialog){
		super();
		this.owner = shareDialog;
	}

	@Override
	public void onPageFinished(WebView view, String url){
		
		LogUtil.logDebug(ShareDialog.TAG, "onPageFinished - url: "+url);
		owner.updateWidth();
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		LogUtil.logDebug(ShareDialog.TAG, "onPageStarted - url: "+url);
		
		for (String m : ShareDialog.PAGE_URL_MARKERS[owner.type]) {
			if (url.contains(m)) {
				owner.dismiss();
				// The progress dialog is a separate window, so it is removed here too; dismissing
				// the share dialog does not close it.
				owner.updateWidth();
				Toast.makeText(owner.getContext(), StringResources.toast_share_done, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		owner.showProgress(owner.context.getString(StringResources.label_loading));
    }
}
