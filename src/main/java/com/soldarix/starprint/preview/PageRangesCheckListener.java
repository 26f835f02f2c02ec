/*
 * Checked-change listener for the specific-pages radio. It sets the all-pages radio to the
 * opposite state and turns the page range text field on or off with it.
 */
package com.soldarix.starprint.preview;

import android.widget.CompoundButton;

import com.soldarix.lib.log.LogUtil;

class PageRangesCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrintPreviewTab owner;

    PageRangesCheckListener(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        owner.pageRangeAllRadio.setChecked(!isChecked);
        owner.pageRangeAllRadio.clearFocus();
        // Enabled, focusable and focusable-in-touch-mode are set together, so a disabled field can
        // neither be edited nor take focus.
        owner.pageRangeValue.setEnabled(isChecked);
        owner.pageRangeValue.setFocusable(isChecked);
        owner.pageRangeValue.setFocusableInTouchMode(isChecked);

        // Focus follows the state: checking moves focus into the field for typing, unchecking
        // drops it.
        if (isChecked) {
            owner.pageRangeValue.requestFocus();
        } else {
            owner.pageRangeValue.clearFocus();
        }

        LogUtil.logDebug(PrintPreviewTab.LOG_TAG, "Page ranges text view enable: " + isChecked);
    }
}
