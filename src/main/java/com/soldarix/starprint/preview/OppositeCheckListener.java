/*
 * Checked-change listener that keeps the page-range radios opposite. Its button's new state is
 * applied inverted to the specific-pages radio, and focus moves to the all-pages radio.
 */
package com.soldarix.starprint.preview;

import android.widget.CompoundButton;

class OppositeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrintPreviewTab owner;

    OppositeCheckListener(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        owner.pageRangePagesRadio.setChecked(!isChecked);
        owner.pageRangeAllRadio.requestFocus();
    }
}
