/*
 * One-shot layout listener: on its first call it removes itself, marks the tab of the pager's
 * current item as selected, and scrolls the strip to that tab.
 */
package com.soldarix.starprint.slider;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	final PagerSlidingTabStrip tabStrip;
	
	TabLayoutListener(PagerSlidingTabStrip ts){
		tabStrip = ts;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// Before API 16 only the older, since-renamed removal method exists.
		if (Build.VERSION.SDK_INT < 16) {
		    tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} else {
		    tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}

		tabStrip.currentPosition = tabStrip.pager.getCurrentItem();
		tabStrip.tabsContainer.getChildAt(tabStrip.currentPosition).setSelected(true);
		
        tabStrip.scrollToChild(tabStrip.currentPosition, 0);
		
	}

}
