/*
 * Click handler for one tab that moves the strip's pager to that tab's fixed position.
 */
package com.soldarix.starprint.slider;

import android.view.View;
import android.view.View.OnClickListener;

class TabClickListener implements OnClickListener {
	
	final PagerSlidingTabStrip tabStrip;
	final int position;
	
	TabClickListener(PagerSlidingTabStrip ts, int pos){
		tabStrip = ts;
		position = pos;
	}

	@Override
	public void onClick(View paramView) {
		tabStrip.pager.setCurrentItem(position);
	}

}
