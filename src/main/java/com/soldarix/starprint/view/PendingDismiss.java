package com.soldarix.starprint.view;

import android.view.View;

/**
 * The Class PendingDismiss
 */
class PendingDismiss implements Comparable {
	
	/** The owner. */
	final SwipeDismissTouchListener owner;
	
	/** The position. */
    public int position;
    
    /** The view. */
    public View view;
    
    /** Instantiates a new pending dismiss.
     * 
     * @param owner the owner
     * @param position the position
     * @param view the view */
    public PendingDismiss(SwipeDismissTouchListener owner, int position, View view) {
      	this.owner = owner;
        this.position = position;
        this.view = view;
    }

	public int comparePosition(PendingDismiss other) {
		// Subtracting this from other gives descending order, so positions 2, 5, 3 sort to 5, 3,
		// 2. Non-negative list positions cannot overflow.
		return other.position - position;
	}

	@Override
	public int compareTo(Object another) {
		return comparePosition((PendingDismiss) another);
	}
}
