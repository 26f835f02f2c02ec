package com.soldarix.starprint.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Class HeightUpdateListener
 */
class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	/** The owner. */
	final SwipeDismissTouchListener owner;
	/** The view. */
	final View view;
	/** The LayoutParams. */
	final ViewGroup.LayoutParams layoutParams;

	/**
	 * Instantiates a new height update listener.
	 * 
	 * @param owner the owner
	 * @param layoutParams the LayoutParams
	 * @param view the view
	 */
	HeightUpdateListener(SwipeDismissTouchListener owner, ViewGroup.LayoutParams layoutParams, View view) {
		this.owner = owner;
		this.layoutParams = layoutParams;
		this.view = view;
	}
	
	/* (non-Javadoc)
	 * @see android.animation.ValueAnimator.AnimatorUpdateListener#onAnimationUpdate(android.animation.ValueAnimator)
	 */
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The value is an Integer because the animator is built with ofInt. Calling
		// setLayoutParams each frame requests a layout, so rows below move up as the row shrinks.
		layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
		view.setLayoutParams(layoutParams);
	}
}
