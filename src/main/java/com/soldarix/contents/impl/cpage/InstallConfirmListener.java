/*
 * Handles the answer to the CPage install prompt: OK opens the market page for the content's
 * required package, and Cancel does nothing.
 */
package com.soldarix.contents.impl.cpage;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.dialog.ConfirmListener;

class InstallConfirmListener implements ConfirmListener {
	final CPageContent content;
	
	InstallConfirmListener(CPageContent owner) {
		this.content = owner;
	}

	@Override
	public void onOk() {
		LogUtil.logInfo(CPageContent.TAG, "Show app in market: " + content.info.requiredPackage);
		AppUtils.openMarketPage(content.activity, content.info.requiredPackage);

	}

	@Override
	public void onCancel() {
		
	}
	
}
