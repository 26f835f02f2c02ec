/*
 * Handles the install prompt for the photo editor module: OK opens that package's store page,
 * Cancel does nothing.
 */
package com.soldarix.contents.impl.picture;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.dialog.ConfirmListener;

class MarketInstallListener implements ConfirmListener {
    final PicturePreviewContent content;

    MarketInstallListener(PicturePreviewContent content) {
        this.content = content;
    }

    @Override
    public void onOk() {
        // Show app in market
        LogUtil.logInfo(PicturePreviewContent.TAG, "Show app in market: com.soldarix.photoeditor");
        // The package name must match the one checkEditorModule tests for.
        AppUtils.openMarketPage(content.activity, "com.soldarix.photoeditor");
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
