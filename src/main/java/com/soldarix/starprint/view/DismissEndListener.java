package com.soldarix.starprint.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Collections;

/**
 * The Class DismissEndListener
 */
class DismissEndListener extends AnimatorListenerAdapter {
	/** The owner. */
	final SwipeDismissTouchListener owner;
	/** The height. */
	final int height;
	
	/**
	 * Instantiates a new dismiss end animator listener.
	 * 
	 * @param owner the owner
	 * @param height the height
	 */
	DismissEndListener(SwipeDismissTouchListener owner, int height) {
		this.owner = owner;
		this.height = height;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Dismisses are reported only after the last pending collapse ends, so overlapping swipes
		// arrive in one onDismiss call.
		--owner.pendingCount;
		if (owner.pendingCount == 0) {
		    // No active animations, process all pending dismisses.
		    // Sort by descending position
		    Collections.sort(owner.pendingDismisses);

		    int[] dismissPositions = new int[owner.pendingDismisses.size()];
		    for (int i = owner.pendingDismisses.size() - 1; i >= 0; i--) {
		        dismissPositions[i] = owner.pendingDismisses.get(i).position;
		    }
		    owner.callbacks.onDismiss(owner.listView, dismissPositions);

		    ViewGroup.LayoutParams lp;
		    owner.downPosition = ListView.INVALID_POSITION;
		    for (PendingDismiss pendingDismiss : owner.pendingDismisses) {
			    // Reset view presentation
		        pendingDismiss.view.setAlpha(1f);
		        pendingDismiss.view.setTranslationX(0);
		        lp = pendingDismiss.view.getLayoutParams();
		        // Every pending row gets the height stored in this listener, which is the original
		        // height of the row whose collapse ended last.
		        lp.height = height;
		        pendingDismiss.view.setLayoutParams(lp);
		    }
		    
	        // Send a cancel event
	        long time = SystemClock.uptimeMillis();
	        // A synthetic cancel makes the list drop any touch state left over from the gesture.
	        MotionEvent cancelEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0, 0);
	        owner.listView.dispatchTouchEvent(cancelEvent);

		    // The list is cleared last, because the callback and the reset loop above both read
		    // it.
		    owner.pendingDismisses.clear();
		}
	}
}
