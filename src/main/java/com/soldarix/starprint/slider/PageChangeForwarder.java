/*
 * Passes each of the pager's three page events, with its arguments unchanged, to the listener
 * given at construction, which the tab strip sets to its own page listener; that listener must not
 * be null, since every event is sent to it.
 */
package com.soldarix.starprint.slider;

import android.support.v4.view.ViewPager;

/**
 * Hands the pager's page events to a page listener of the tab strip.
 */
class PageChangeForwarder implements ViewPager.OnPageChangeListener {

	final ViewPager.OnPageChangeListener listener;

	PageChangeForwarder(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		listener.onPageScrollStateChanged(state);
	}
}
