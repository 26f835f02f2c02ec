/*
 * Keeps the tab strip in sync with its pager: scrolling updates the position, offset and strip
 * scroll, and selection moves the selected tab. Each event is then passed on to
 * delegatePageListener when one is set.
 */
package com.soldarix.starprint.slider;

import android.support.v4.view.ViewPager;

class TabPageListener implements ViewPager.OnPageChangeListener {

	final PagerSlidingTabStrip tabStrip;
	
	TabPageListener(PagerSlidingTabStrip ts){
		tabStrip = ts;
	}
	
	// scroll state changed
	@Override
	public void onPageScrollStateChanged(int state) {
		
		// 0: scrolling has stopped
		if (state == 0) {

		 // Snaps the strip to the settled page with no offset.
		 tabStrip.scrollToChild(tabStrip.pager.getCurrentItem(), 0);
		}

		if (tabStrip.delegatePageListener != null) {
			tabStrip.delegatePageListener.onPageScrollStateChanged(state);
        }
	}

	// page scrolled
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

        tabStrip.currentPosition = position;
        tabStrip.currentPositionOffset = positionOffset;

        // The pixel offset is the fraction times the current tab's width, so 0.5 of a 200 px tab
        // gives 100.
        tabStrip.scrollToChild(position, (int) (positionOffset * tabStrip.tabsContainer.getChildAt(position).getWidth()));

        tabStrip.invalidate();

        if (tabStrip.delegatePageListener != null) {
        	tabStrip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
		
	}

	// page selected
	@Override
	public void onPageSelected(int position) {

		// Clears the previously selected tab first so that only one tab stays selected.
		tabStrip.tabsContainer.getChildAt(tabStrip.selectedPosition).setSelected(false);
		
		tabStrip.selectedPosition = position;
		tabStrip.tabsContainer.getChildAt(position).setSelected(true);
		
        if (tabStrip.delegatePageListener != null) {
        	tabStrip.delegatePageListener.onPageSelected(position);
        }
	}

}
