/*
 * Receives the rating value picked in the rating popup, read from the clicked entry's tag.
 */
package com.soldarix.starprint.history;

public interface RatingSelectionListener
{
    void onRatingSelected(int rating);
}
