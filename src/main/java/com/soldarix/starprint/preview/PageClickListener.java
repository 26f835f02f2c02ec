/*
 * Opens a full-screen PicturePreviewDialog for the tapped page, first dismissing any dialog
 * already held in owner.pendingJob and then storing the new one there.
 */
package com.soldarix.starprint.preview;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.soldarix.starprint.billing.ProductList;

/**
 * update current page to user's choice
 * 
 */
class PageClickListener implements AdapterView.OnItemClickListener {

	final PrintPreviewTab owner;

	PageClickListener(PrintPreviewTab owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position < owner.previewPages.size()) {
			if (owner.pendingJob != null) {
				owner.pendingJob.dismiss();
			}
			boolean hideWatermarkButton = false;
			if (ProductList.isContentUnlocked(owner.getContext(),
					owner.contentType))
				hideWatermarkButton = true;
			// When intent data is present it overrides the unlock check: the button is then hidden
			// only if rawDataLocation is empty.
			if (owner.intentData != null)
				hideWatermarkButton = TextUtils.isEmpty(owner.intentData.rawDataLocation) ? true
						: false;
			owner.pendingJob = new PicturePreviewDialog(owner.getActivity(),
					position, owner.previewPages.size(), hideWatermarkButton);
			// Photo content with the orientation toggle off is shown turned 90 degrees.
			if (owner.isPhotoContent && owner.orientationToggle != null
					&& !owner.orientationToggle.isOn())
				((PicturePreviewDialog) owner.pendingJob).setRotated(true);
			owner.pendingJob.show();

		}
	}
}
