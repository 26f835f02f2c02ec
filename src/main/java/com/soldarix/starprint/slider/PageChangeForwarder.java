package com.soldarix.starprint.slider;

import android.support.v4.view.ViewPager;
import android.support.v4.view.fi;

/**
 * Hands the pager's page events to a page listener of the tab strip.
 */
class PageChangeForwarder implements ViewPager.OnPageChangeListener {

	final fi listener;

	PageChangeForwarder(fi listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		listener.a(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		listener.a(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		listener.b(state);
	}
}
