package com.soldarix.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.soldarix.lib.StyleableResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Places visible children left to right and wraps onto a new row when the next child would pass
 * the available width.
 */
public class RowLayout extends ViewGroup{//NO_UCD

	/** The default horizontal spacing. */
	public static final int DEFAULT_HORIZONTAL_SPACING = 5;

	/** The default vertical spacing. */
	public static final int DEFAULT_VERTICAL_SPACING = 5;

	private List<Row> rows = Collections.emptyList();
	final int horizontalSpacing;
	private final int verticalSpacing;

	/**
	 * Initiate the RowLayout view which extends from {@link android.view.ViewGroup}. And other constructors also calls
	 * this method with default values: Horizontal Spacing: 5 pixels; Vertical Spacing: 5 pixels.
	 *
	 * @param context
	 *            The context.
	 * @param attrs
	 *            The attributes of the XML tag that is inflating the view.
	 * @param defStyle
	 *            The default style.
	 */
	protected RowLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs);

		TypedArray a;
		// Attributes come from the XML tag when present, else from a positive defStyle applied as
		// a theme, else from the context theme.
		if (attrs != null){
			a = context.obtainStyledAttributes(attrs, StyleableResources.RowLayout);
		}else{
			// When programmatically creating this view directly with a style defined (not with inflation & a
			// declared style)
			if (defStyle > 0){
				ContextThemeWrapper ctw = new ContextThemeWrapper(context, defStyle);
				a = ctw.obtainStyledAttributes(StyleableResources.RowLayout);
			}else{
				a = context.obtainStyledAttributes(StyleableResources.RowLayout);
			}
		}

		// The defaults are raw pixels (5), not scaled by density.
		horizontalSpacing =
				a.getDimensionPixelSize(StyleableResources.RowLayout_android_horizontalSpacing, DEFAULT_HORIZONTAL_SPACING);
		verticalSpacing = a.getDimensionPixelSize(StyleableResources.RowLayout_android_verticalSpacing, DEFAULT_VERTICAL_SPACING);

		a.recycle();
	}

	/**
	 * See {@link #RowLayout(android.content.Context, android.util.AttributeSet, int)}.
	 *
	 * @param context
	 *            The context.
	 * @param attrs
	 *            The attributes of the XML tag that is inflating the view.
	 */
	public RowLayout(Context context, AttributeSet attrs){
		// -1 means no default style, so the theme wrapper branch is skipped.
		this(context, attrs, -1);
	}

	/**
	 * See {@link #RowLayout(android.content.Context, android.util.AttributeSet, int)}.
	 * 
	 * @param context
	 *            The context.
	 */
	public RowLayout(Context context, int defStyle){
		this(context, null, defStyle);
	}

	/**
	 * Explores current RowLayout's child views which were designed with certain layoutDimension (width or height),
	 * then calculate and return it's actual apply dimension.
	 *
	 * @param layoutDimension
	 *            The child's width or height.
	 * @param parentSize
	 *            Specified max width or height.
	 * @param parentMode
	 *            Specified measure mode for width or height.
	 * @return Actual apply dimension according to specified 'layoutDimension', 'parentSize' and 'parentMode'.
	 * @see #onMeasure(int, int)
	 */
	private int makeChildMeasureSpec(int layoutDimension, int parentSize, int parentMode){
		int measureSpec;
		// MATCH_PARENT gets exactly the parent content size. WRAP_CONTENT may use up to it, or is
		// unbounded when the parent is. An explicit size is used exactly.
		if (layoutDimension == ViewGroup.LayoutParams.MATCH_PARENT){
			measureSpec = MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
		}else if (layoutDimension == ViewGroup.LayoutParams.WRAP_CONTENT){
			measureSpec =
					MeasureSpec.makeMeasureSpec(parentSize, parentMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED
							: MeasureSpec.AT_MOST);
		}else{
			measureSpec = MeasureSpec.makeMeasureSpec(layoutDimension, MeasureSpec.EXACTLY);
		}

		return measureSpec;
	}

	/**
	 * Gets view's visible child views.
	 *
	 * @return A list which contains child views that are visible ({@link android.view.View#GONE} is not count).
	 */
	private List<View> getLayoutChildren(){
		List<View> children = new ArrayList<View>();

		for (int i = 0; i < getChildCount(); i++){
			final View child = getChildAt(i);
			// GONE children take no space in any row; INVISIBLE ones still do.
			if (child.getVisibility() != View.GONE){
				children.add(child);
			}
		}

		return children;
	}

	/**
	 * Returns this view's horizontal padding, which equals to sum of left & right paddings.
	 *
	 * @return Horizontal padding
	 */
	protected int getHorizontalPadding(){
		return getPaddingLeft() + getPaddingRight();
	}

	/**
	 * Returns this view's vertical padding, which equals to sum of top & bottom paddings.
	 *
	 * @return Vertical padding
	 */
	protected int getVerticalPadding(){
		return getPaddingTop() + getPaddingBottom();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b){
		// The right boundary of of the target area for laying out our views
		final int parentLeft = getPaddingLeft();
		final int targetRight = getMeasuredWidth() - getPaddingRight();

		int x = parentLeft;
		int y = getPaddingTop();

		final Iterator<Row> rowIterator = rows.iterator();
		// Rows come from the last onMeasure, which always records at least one, so this first
		// next() relies on measuring having run.
		Row row = rowIterator.next();

		List<View> visibleChildren = getLayoutChildren();

		for (final View child : visibleChildren){

			final int childWidth = child.getMeasuredWidth();
			final int childHeight = child.getMeasuredHeight();

			// It doesn't fit on the current row, so start a new row
			if (x + childWidth > targetRight){
				x = parentLeft;
				// Moves down by the height of the row just finished plus the row spacing.
				y += row.rowHeight + verticalSpacing;

				// Advance to the next row (since it doesn't fit on the current one), if present
				if (rowIterator.hasNext()){
					row = rowIterator.next();
				}
			}

			child.layout(x, y, x + childWidth, y + childHeight);
			// Spacing follows every child; it never counts toward a row's right edge because the
			// wrap check uses x + childWidth.
			x += childWidth + horizontalSpacing;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		final int modeheight = MeasureSpec.getMode(heightMeasureSpec);
		// Both limits exclude padding, so children are measured against the content area only.
		final int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getHorizontalPadding();
		final int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getVerticalPadding();

		// Keep track of the number of rows and the maximum row width in order to calculate the container's total
		// dimensions.
		// This doesn't include the padding -- we'll account for that later.
		int totalHeight = 0;
		int maxRowWidth = 0;

		// The list of rows.
		List<Row> rows = new ArrayList<Row>();

		// The current row we're measuring (the first one)
		Row currentRow = new Row(this, maxWidth, modeWidth);
		rows.add(currentRow);

		List<View> visibleChildren = getLayoutChildren();
		for (final View child : visibleChildren){
			final LayoutParams lp = child.getLayoutParams();
			// Children are measured before placement because wrapping depends on their measured
			// width.
			child.measure(makeChildMeasureSpec(lp.width, maxWidth, modeWidth),
					makeChildMeasureSpec(lp.height, maxHeight, modeheight));

			// Can this child fit on the current row or does it need a new row?
			final int childWidth = child.getMeasuredWidth();
			final int childHeight = child.getMeasuredHeight();

			// In UNSPECIFIED width mode a row never overflows, so all children stay in one row.
			if (currentRow.wouldOverflow(childWidth)){
				currentRow = new Row(this, maxWidth, modeWidth);
				rows.add(currentRow);
			}

			currentRow.addChild(childWidth, childHeight);
		}

		// These totals are used only for a dimension whose mode is not EXACTLY; padding is added
		// afterwards.
		for (int i = 0; i < rows.size(); i++){
			final Row row = rows.get(i);

			// Add the height of the current row, as well as the vertical spacing between rows
			// (note that vertical spacing is *not* added below the last row)
			totalHeight += row.getRowHeight();
			// Spacing goes only between rows. Three rows 40 high with spacing 5 give 130.
			if (i < (rows.size() - 1)){
				totalHeight += verticalSpacing;
			}

			maxRowWidth = Math.max(maxRowWidth, row.getRowWidth());
		}

		// Set the container dimensions
		setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec) : maxRowWidth
				+ getHorizontalPadding(), (modeheight == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(heightMeasureSpec)
				: totalHeight + getVerticalPadding());

		// Stored for onLayout, which walks the same rows in the same child order; read-only so
		// layout cannot change it.
		this.rows = Collections.unmodifiableList(rows);
	}
}
