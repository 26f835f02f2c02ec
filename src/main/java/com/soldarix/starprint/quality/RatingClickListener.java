/*
 * Opens the rating popup for the clicked icon view and passes the row's listener, so the chosen
 * grade reaches that row's callback.
 */
package com.soldarix.starprint.quality;

import android.view.View;

import com.soldarix.starprint.history.RatingPopup;

class RatingClickListener implements View.OnClickListener {
    final PrinterItemView row;

    RatingClickListener(PrinterItemView row) {
        super();
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        RatingPopup.show(v, row.ratingListener);
    }
}
