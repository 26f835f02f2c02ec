package com.soldarix.starprint.view;

import android.widget.AbsListView;

/**
 * The Class ScrollStateListener
 */
class ScrollStateListener implements AbsListView.OnScrollListener {
	
	/** The swipe to dismiss listener */
	final SwipeDismissTouchListener swipeListener;
	
	/**
	 * Instantiates a new scroll state listener.
	 * 
	 * @param listener the swipe listener
	 */
	ScrollStateListener(SwipeDismissTouchListener listener) {
		swipeListener = listener;
	}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	    // Dismissing is paused while the finger drags the list and resumes on idle or fling, so a
	    // vertical scroll cannot start a swipe.
	    swipeListener.setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
	}
}
