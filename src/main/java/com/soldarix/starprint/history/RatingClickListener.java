/*
 * Handles clicks on a row's rating image: it keeps the row's handler and list position. Each click
 * opens a new RatingPopup anchored at the clicked view, with a RatingCallback that reports the
 * chosen rating for that position.
 */
package com.soldarix.starprint.history;

import android.view.View;

class RatingClickListener implements View.OnClickListener
{
    final PrintHistoryGroupView view;
    final RatingListener handler;
    final int position;
    
    RatingClickListener(PrintHistoryGroupView view, RatingListener handler, int position)
    {
        this.view = view;
        this.handler = handler;
        this.position = position;
    }
    
    @Override
    public void onClick(View v)
    {    
        RatingPopup.show(v, new RatingCallback(this));
    }
}
