package com.soldarix.contents.impl.instagram;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
	final InstagramView view;
	
	GridScrollListener(InstagramView view){
		this.view = view;
	}
	
	@Override
	public void onScroll(AbsListView v, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// when the last item becomes visible, load the next page of medias
		if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
			view.loadMoreMedias();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView v, int scrollState) {
		// pause image loading while flinging
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			view.imageLoader.setPauseWork(true);
		} else {
			view.imageLoader.setPauseWork(false);
		}
	}

}
