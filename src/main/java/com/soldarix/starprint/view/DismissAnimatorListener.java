package com.soldarix.starprint.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The Class DismissAnimatorListener
 */
class DismissAnimatorListener extends AnimatorListenerAdapter {
	/** The owner. */
	final SwipeDismissTouchListener owner;
	/** The view. */
	final View view;
	/** The position. */
	final int position;
	
	/**
	 * Instantiates a new dismiss animator listener.
	 * 
	 * @param owner the owner
	 * @param view the view
	 * @param position the position
	 */
	DismissAnimatorListener(SwipeDismissTouchListener owner, View view, int position) {
		this.owner = owner;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Runs when the slide-out ends. The position was captured at release because the owner
		// resets its own fields before this animation finishes.
		owner.performDismiss(view, position);
	}
}
