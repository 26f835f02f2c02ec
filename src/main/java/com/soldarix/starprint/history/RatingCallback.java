/*
 * Reports a rating chosen in the popup to the RatingListener of the row that opened it, along with
 * that row's list position; with no handler the choice is dropped.
 */
package com.soldarix.starprint.history;

class RatingCallback implements RatingSelectionListener
{
    final RatingClickListener parent;
    
    RatingCallback(RatingClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onRatingSelected(int rating)
    {
        if (parent.handler != null)
        {
            parent.handler.onRate(parent.position, rating);
        }
    }
}
