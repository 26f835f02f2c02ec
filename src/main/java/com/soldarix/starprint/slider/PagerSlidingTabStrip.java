package com.soldarix.starprint.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a {@link ViewPager}, with a line under the
 * current tab that follows the pager's scrolling. Tapping a tab shows its page.
 * Pages of an adapter that is an {@link IconProvider} get icon tabs, others
 * their page titles.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/** The tab views. */
	LinearLayout tabsContainer;

	ViewPager pager;

	/** Told about every page event after the strip. */
	ViewPager.OnPageChangeListener delegatePageListener;

	/** The page the line is on. */
	int currentPosition = 0;

	/** How far the pager has scrolled from {@link #currentPosition} to the next page, 0 to 1. */
	float currentPositionOffset = 0f;

	/** The selected tab. */
	int selectedPosition = 0;

	private final TabPageListener pageListener = new TabPageListener(this);

	private int tabCount;

	private int lastScrollX = 0;

	private final Paint rectPaint;

	private int indicatorColor = 0xFF666666;

	private final int indicatorHeight;

	/** Space left of the current tab when the strip scrolls to it. */
	private final int scrollOffset;

	private final int tabPadding;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		indicatorHeight = dp(4);
		scrollOffset = dp(52);
		tabPadding = dp(12);

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * Shows the tabs of the pager's pages. The pager must have its adapter.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.setOnPageChangeListener(new PageChangeForwarder(pageListener));
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/**
	 * Builds the tabs again from the pager's adapter.
	 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();

		for (int i = 0; i < tabCount; i++) {
			if (adapter instanceof IconProvider) {
				ImageButton tab = new ImageButton(getContext());
				tab.setImageResource(((IconProvider) adapter).getIcon(i));
				addTab(i, tab);
			} else {
				TextView tab = new TextView(getContext());
				CharSequence title = adapter.getPageTitle(i);
				tab.setText(title != null ? title : "");
				tab.setGravity(Gravity.CENTER);
				tab.setSingleLine();
				addTab(i, tab);
			}
		}

		// The tab of the pager's page is selected once the tabs are laid out.
		getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
	}

	private void addTab(int position, View tab) {
		tab.setFocusable(true);
		tab.setOnClickListener(new TabClickListener(this, position));
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
	}

	/**
	 * Scrolls the strip so that the tab at the position, moved by the offset in
	 * pixels, is in view.
	 */
	void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}

		// The line runs under the current tab and moves toward the next one as the
		// pager scrolls.
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}

		int height = getHeight();
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
	}
}
