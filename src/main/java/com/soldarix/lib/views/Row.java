package com.soldarix.lib.views;

import android.view.View.MeasureSpec;

/**
 * Measuring state for one RowLayout row: content width including spacing between children, and the
 * tallest child's height.
 */
final class Row{
	private int contentWidth;
	int rowHeight;

	final RowLayout owner;
	private final int maxWidth;
	private final int measureMode;

	public Row(RowLayout container, int maxWidth, int measureMode){
		owner = container;
		this.maxWidth = maxWidth;
		this.measureMode = measureMode;
	}

	/**
	 * Calculates the width of this row after adding a view, including the RowLayouts horizontal spacing before the
	 * view when the row is not empty. Does not include space between the first in the row and the left side of the
	 * container.
	 * 
	 * @param viewWidth
	 *            The measured width of the view that we're adding to the row.
	 * @return The row width after adding the view, including the RowLayouts horizontal spacing between views.
	 */
	private int widthWithSpacing(int viewWidth){
		// contentWidth 0 marks an empty row, so spacing goes only between children. With spacing
		// 5, a 40-wide row plus 30 gives 75; an empty row plus 30 gives 30. A zero-width first
		// child leaves the row counted as empty.
		return contentWidth != 0 ? viewWidth + contentWidth + owner.horizontalSpacing : viewWidth;
	}

	public int getRowHeight(){
		return rowHeight;
	}

	/**
	 * Adds a view that would fit in this row.
	 * 
	 * @param width
	 *            The <b>measured</b> width of the view.
	 * @param height
	 *            The <b>measured</b> height of the view.
	 */
	public void addChild(int width, int height){
		contentWidth = widthWithSpacing(width);
		// The row is as tall as its tallest child.
		rowHeight = Math.max(rowHeight, height);
	}

	/**
	 * Given a view's measured width, would adding this view to the row cause it to overflow and thus require a new row?
	 * 
	 * @param width
	 *            The <b>measured</b> width of the view that we want to add to the row.
	 * @return <code>true</code> if this row would overflow or <code>false</code> if it would be okay to add the view to
	 *         the row.
	 */
	public boolean wouldOverflow(int width){
		// An UNSPECIFIED width never overflows; otherwise the limit is maxWidth, which excludes
		// the container's padding.
		return ((measureMode != MeasureSpec.UNSPECIFIED) && (widthWithSpacing(width) > maxWidth));
	}

	public int getRowWidth(){
		return contentWidth;
	}
}
