/*
 * Lets the user drag a ListView row sideways and, past half the list width or with a fast enough
 * fling, slides it off and collapses it. onTouch tracks one gesture at a time in the down fields
 * and a VelocityTracker. When the slide-out ends, DismissAnimatorListener calls performDismiss,
 * which animates the row height down to 1 and queues a PendingDismiss. pendingCount counts rows
 * still animating. DismissEndListener decrements it and, at zero, reports every queued position to
 * the DismissCallback and restores the rows.
 */
package com.soldarix.starprint.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link android.view.View.OnTouchListener} that allows you to swipe
 * views off the screen. It's up to <em>you</em> to notify the list
 * that the underlying data has changed and the views
 * should be refreshed.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {
    // Cached ViewConfiguration and system-wide constant values
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationDuration;

    // Fixed properties
    ListView listView;
    DismissCallback callbacks;
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero

    // Transient properties
    List<PendingDismiss> pendingDismisses = new ArrayList<PendingDismiss>();
    /**
     * Counts rows whose slide-out has started but whose height collapse has not yet ended.
     * DismissEndListener reports to the callbacks only when it falls back to zero.
     */
    int pendingCount = 0;
    /**
     * Adapter position of the row under the current gesture, or INVALID_POSITION after a gesture
     * ends. It is package-visible so DismissEndListener can reset it.
     */
    int downPosition;
    private View downView;
    private float downX;
	private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    /**
     * touchSlop carrying the drag's sign. It is subtracted from the translation so the row does
     * not jump by the slop distance when swiping begins.
     */
    private int swipeOffset;
    /**
     * Set through setEnabled. It blocks new gestures on down and stops moves from dragging, but up
     * and cancel still finish a gesture already being tracked.
     */
    private boolean paused;

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given list view.
     *
     * @param listView     The list view whose items should be dismissable.
     * @param callbacks    The callback to trigger when the user has indicated that she would like to
     *                     dismiss one or more list items.
     */
    public SwipeDismissTouchListener(ListView listView, DismissCallback callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // The platform minimum is scaled by 16 so only a fast flick counts as a fling; for
        // example, a base of 50 px/s becomes 800 px/s.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // Slide, restore and collapse animations all share this platform short animation time.
        animationDuration = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callbacks = callbacks;
    }
 
    /**
     * Runs after the slide-out ends. It shrinks the row's height to 1 and queues the row, so that
     * DismissEndListener can report it and later restore the original height.
     */
    final void performDismiss(final View dismissView, final int dismissPosition) {
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);

        animator.addListener(new DismissEndListener(this, originalHeight));
        animator.addUpdateListener(new HeightUpdateListener(this, lp, dismissView));
         
		pendingDismisses.add(new PendingDismiss(this, dismissPosition, dismissView));
        animator.start();
    }

    /**
     * Returns an {@link android.widget.AbsListView.OnScrollListener} to be added to the {@link
     * ListView} using
     * {@link ListView#setOnScrollListener(android.widget.AbsListView.OnScrollListener)}.
     * If a scroll listener is already assigned, the caller should still pass scroll changes through
     * to this listener. This will ensure that this {@link SwipeDismissTouchListener} is
     * paused during list view scrolling.</p>
     * @see SwipeDismissTouchListener
     */
    public AbsListView.OnScrollListener createScrollListener() {
        return new ScrollStateListener(this);
    }

    /**
     * ScrollStateListener calls this with false during touch scrolling and with true for any other
     * scroll state.
     */
    public void setEnabled(boolean enabled) {
        paused = !enabled;
    }

    @SuppressLint("NewApi")
	@Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // viewWidth starts at 1 and is re-read from the list until it is at least 2, so a width
        // taken before layout gets replaced on a later touch.
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        switch (motionEvent.getActionMasked()) { 
            case MotionEvent.ACTION_DOWN: {
                if (paused) {
                    return false;
                }
				
                // Finds the row under the finger by turning raw screen coordinates into
                // list-relative ones and testing each child's hit rectangle; for example, a touch
                // at raw (300, 900) on a list placed at (0, 200) is tested at (300, 700).
                Rect rect = new Rect();
        		int childCount = listView.getChildCount();
        		int[] listViewCoords = new int[2];
        		listView.getLocationOnScreen(listViewCoords);
        		int x = (int) motionEvent.getRawX() - listViewCoords[0];
        		int y = (int) motionEvent.getRawY() - listViewCoords[1];
        		View child;
        		for (int i = 0; i < childCount; i++) {
        			child = listView.getChildAt(i);
        			child.getHitRect(rect);
        			if (rect.contains(x, y)) {
        				downView = child;
                    	break;
        			}
        		}
				
                if (downView != null) {
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    downPosition = listView.getPositionForView(downView);
                    // A refused row gets no VelocityTracker. Move, up and cancel all require one,
                    // so the rest of that gesture is ignored.
                    if (!callbacks.canDismiss(downPosition)) {
                        downView = null;
                    } else {
	                    velocityTracker = VelocityTracker.obtain();
	                    velocityTracker.addMovement(motionEvent);
                    }
                }
                // Down always returns false so the ListView still receives the touch for normal
                // clicks and scrolling.
                return false;
            }

            // Puts a partly dragged row back in place and clears all gesture state.
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker != null) {
                    if (downView != null && swiping) {
                        // cancel
                        downView.animate()
                                .translationX(0)
                                .alpha(1)
                                .setDuration(animationDuration)
                                .setListener(null);
                    }
                    velocityTracker.recycle();
                    velocityTracker = null;
                    downX = 0;
                    downY = 0;
                    downView = null;
                    downPosition = ListView.INVALID_POSITION;
                    swiping = false;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // A unit of 1000 gives velocities in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // A drag beyond half the width dismisses in the drag direction; for example, with
                // viewWidth 1080, a deltaX of -600 passes (600 > 540) and the row slides left.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                // A fling opposite to the drag leaves dismiss false, and the row falls through to
                // the restore branch.
                if (dismiss && downPosition != ListView.INVALID_POSITION) {
                    // dismiss
                    final View downView = this.downView; // downView gets null'd before animation ends
                    final int downPosition = this.downPosition;
                    // The count rises when the slide starts, so rows swiped in quick succession
                    // are reported together once the last collapse ends.
                    ++pendingCount;
                    // The row slides a full viewWidth off screen while fading, and
                    // DismissAnimatorListener then starts the height collapse.
                    this.downView.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationDuration)
                            .setListener(new DismissAnimatorListener(this, downView, downPosition));
                } else {
                    // cancel
                    this.downView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // Swiping starts once horizontal travel exceeds touchSlop and vertical travel is
                // under half of it; for example, with touchSlop 16, deltaX 40 and deltaY 15
                // qualify because 15 < 20.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    swipeOffset = (deltaX > 0 ? touchSlop : -touchSlop);
                    // Stops the list and its parents from taking the gesture over as a scroll.
                    listView.requestDisallowInterceptTouchEvent(true);

                    // Cancel ListView's touch (un-highlighting the item)
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // The copied event becomes a cancel that keeps its pointer index, and it goes
                    // straight to the list's onTouchEvent to clear the row's pressed highlight
                    // while this listener keeps the gesture.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    downView.setTranslationX(deltaX - swipeOffset);
                    // Alpha falls linearly to 0 at half the width; for example, viewWidth 1000 and
                    // deltaX 250 give 1 - 0.5 = 0.5.
                    downView.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Consuming the move keeps the list from also scrolling while the row is
                    // dragged.
                    return true;
                }
                break;
            }
        }
        return false;
    }
}
