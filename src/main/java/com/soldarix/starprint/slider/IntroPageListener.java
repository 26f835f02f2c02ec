/*
 * Keeps the dialog's dots in step with the pager; the scroll callbacks do nothing.
 */
package com.soldarix.starprint.slider;

import android.support.v4.view.ViewPager;

class IntroPageListener implements ViewPager.OnPageChangeListener{
	
	final  IntroDialog dialog;
	
	IntroPageListener(IntroDialog d){
		dialog = d;
	}

	// scroll state changed
	@Override
	public void onPageScrollStateChanged(int paramInt) {

		
		
	}

	// page scrolled
	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
		
	
		
	}

	// page selected: mark only the current page's indicator
	@Override
	public void onPageSelected(int currentPost) {

		// Rebuilds the shared list in place so it keeps PAGE_COUNT entries, for example page 1 of
		// 2 gives ["0","1"]. The adapter holds this same list, so it must be told to redraw.
		dialog.indicators.clear();
		
		for(int i=0; i<IntroDialog.PAGE_COUNT; i++)
		{
			if (i == currentPost) {
				dialog.indicators.add("1");
			} else {
				dialog.indicators.add("0");
			}
		}
		
		dialog.indicatorAdapter.notifyDataSetChanged();	
	}

}
