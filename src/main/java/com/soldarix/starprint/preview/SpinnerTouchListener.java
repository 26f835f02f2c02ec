/*
 * Touch listener shared by the print option spinners. On finger release it maps the touched
 * spinner's view id to a category name and reports that option change to analytics.
 */
package com.soldarix.starprint.preview;

import android.view.MotionEvent;
import android.view.View;

import com.soldarix.starprint.R;
import com.soldarix.starprint.analytics.Analytics;

class SpinnerTouchListener implements View.OnTouchListener {

    final PrintPreviewTab owner;

    SpinnerTouchListener(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP is tracked, so one tap gives one event rather than one per move.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A view id not listed below keeps the empty category and is still tracked with it.
            String category = "";
            switch (view.getId()) {
                case R.id.picture_size_spinner:
                    category = "PictureSize";
                    break;
                case R.id.paper_source_spinner:
                    category = "PaperSource";
                    break;
                case R.id.color_mode_spinner:
                    category = "ColorMode";
                    break;
                case R.id.page_size_spinner:
                    category = "PaperSize";
                    break;
                case R.id.print_quality_spinner:
                    category = "Quality";
                    break;
                case R.id.media_type_spinner:
                    category = "PagerType";
                    break;
                case R.id.margin_spinner:
                    category = "Margin";
                    break;
                case R.id.duplex_spinner:
                    category = "Duplex";
                    break;
            }
            Analytics.trackChangeOption(owner.getMainActivity(), category);
        }
        // Returns false so the spinner still receives and handles the touch itself.
        return false;
    }

}
