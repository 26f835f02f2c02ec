/*
 * Handles a click on one entry of the rating popup: it calls f() on the popup RatingPopup
 * currently holds, then reads the clicked view's tag as the rating and passes it to the selection
 * listener.
 */
package com.soldarix.starprint.history;

import android.view.View;

final class RatingItemClickListener implements View.OnClickListener
{
    final RatingSelectionListener listener;
    
    RatingItemClickListener(RatingSelectionListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v)
    {
        RatingPopup.popup.f();
        if (listener != null)
        {
            // The tag must be a non-null Integer, since it is cast and then unboxed into the int
            // parameter.
            Integer tag = (Integer) v.getTag();
            listener.onRatingSelected(tag);
        }
    }
}
