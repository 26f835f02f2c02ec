/*
 * Recomputes the grid's column count and cell size after each layout pass and pushes both into the
 * adapter.
 */
package com.soldarix.contents.impl.instagram;

import android.view.ViewTreeObserver;

import com.soldarix.lib.log.LogUtil;

class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final InstagramView view;
	
	ColumnLayoutListener(InstagramView view){
		this.view = view;
	}
	
	@Override
	public void onGlobalLayout() {
		// Integer division: a 1080 px grid with 200 px columns and 10 px spacing gives 1080 / 210
		// = 5 columns.
		int numColumns = (int) Math.floor(view.gridView.getWidth()
				/ (view.columnWidth + view.columnSpacing));

		if (numColumns > 0) {
			// Spreads the leftover width, so 1080 / 5 - 10 = 206 px becomes the square cell
			// height.
			int columnWidth = (view.gridView.getWidth() / numColumns)
					- view.columnSpacing;
			// One blank header cell per column fills exactly the first row.
			view.adapter.setHeaderCount(numColumns);
			view.adapter.setItemHeight(columnWidth);
			LogUtil.logDebug(InstagramView.tag, "onCreateView - numColumns set to " + numColumns);
		}
	}

}
