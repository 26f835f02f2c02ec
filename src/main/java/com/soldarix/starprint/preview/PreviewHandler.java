/*
 * Handles preview-session messages from PreviewCallback on the looper passed in: 0 clears the
 * pages, 1 adds one finished page to the tab's list and may queue its thumbnail on the worker
 * thread, and 2 ends loading and shows an error toast when no page arrived.
 */
package com.soldarix.starprint.preview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;

import java.io.File;

class PreviewHandler extends Handler {

	final PrintPreviewTab owner;

	PreviewHandler(PrintPreviewTab owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.clearPages();
			break;
		case 1:
			PageResult result = (PageResult) msg.obj;
			owner.loadingProgress.setVisibility(View.GONE);
			// the session token may already be cleared by a cancel
			if (!TextUtils.isEmpty(result.token)
					&& result.token.equals(owner.cancelJobId)
					&& result.page > 0 && result.path != null) {

				// The first page ends the full loading state; isWebContent defaults to true and,
				// with intent data, is true only when rawDataLocation is set.
				if (result.page == 1) {
					boolean isWebContent = true;
					if (owner.intentData != null)
						isWebContent = !TextUtils.isEmpty(owner.intentData.rawDataLocation);
					owner.setLoading(false, isWebContent);
				}

				if (!(new File(result.path)).exists()) {
					owner.loadingProgress.setVisibility(View.GONE);
					LogUtil.logError(PrintPreviewTab.LOG_TAG,
							"file is not exist with path = " + result.path);
					return;
				}

				owner.loadingProgress.setVisibility(View.VISIBLE);
				PreviewPage previewPage = new PreviewPage();
				previewPage.path = result.path;
				owner.previewPages.add(previewPage);
				owner.updatePageNumber(-1);
				if (owner.pendingJob != null)
					((PageCountListener) owner.pendingJob).setPageCount(owner.previewPages.size());

				// A value below 1 posts every page. Example: with defaultOrientation 3 and last
				// visible position 4, pages below 7 are posted as index page - 1, and later pages
				// are only added to the list.
				if (owner.defaultOrientation < 1
						|| result.page <= owner.defaultOrientation
						|| result.page < owner.pageGallery
								.getLastVisiblePosition() + owner.defaultOrientation) {
					// only post the first pages or
					// visible pages to thread
					owner.postMessage(result.page - 1);
				}
			}
			break;
		case 2:
			owner.loadingProgress.setVisibility(View.GONE);
			owner.setLoading(false, false);
			if (owner.previewPages.isEmpty()) {
				owner.showToast(R.string.msg_err_print_preview_fail, Toast.LENGTH_LONG);
			}
			break;
		}
	}
}
