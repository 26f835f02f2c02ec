/*
 * Draws page titles for a ViewPager. The pager's page-change callbacks update currentPage and
 * pageOffset and ask for a redraw. Each onDraw lays the titles out again through calculateTitles.
 * A tap finds the title under the finger in the same layout, while a drag moves the pager through
 * a fake drag. A pager must be set, through setViewPager or bindViewPager, before setCurrentItem
 * is called. Every pager callback is passed on to the listener given to setOnPageChangeListener.
 */
package com.soldarix.lib.view.swipe_tab;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.soldarix.lib.AttrResourceIds;
import com.soldarix.lib.ColorResourceIds;
import com.soldarix.lib.DimenResourceIds;
import com.soldarix.lib.IndicatorBoolResourceIds;
import com.soldarix.lib.IntegerRes;
import com.soldarix.lib.StyleableResources;

/**
 * A strip of page titles above or below a ViewPager: the current page's title stands in the
 * middle, its neighbours are pushed to the edges, and a footer line marks the selected one.
 * Tapping a neighbour's title or dragging the strip moves the pager while swiping is enabled.
 */
public class TitlePageIndicator extends View implements PageIndicator {

    /**
     * Titles are laid out for the pages from one before the current page to two after it: the
     * ones that can show while the pager moves on by up to one page.
     */
    private static final int PAGES_BEFORE = 1;
    /**
     * With currentPage 0 the titles of pages 0 to 2 are laid out; with currentPage 5 of 7 pages,
     * pages 4 to 6.
     */
    private static final int PAGES_AFTER = 2;

    private ViewPager viewPager;
    /**
     * Gets each pager callback after the indicator has updated itself, because setViewPager takes
     * the pager's own listener slot.
     */
    private ViewPager.OnPageChangeListener listener;
    /**
     * -1 until a pager is set; calculateTitles lays out nothing while it is negative.
     */
    private int currentPage = -1;
    /**
     * How far the pager is from currentPage towards the next page, from 0 to 1, as the pager
     * reports it.
     */
    private float pageOffset;
    /**
     * Read by onPageSelected, so that a selection made mid-swipe does not move the strip.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /** Number of pages given to bindViewPager; -1 takes the adapter's count. */
    private int dataNum = -1;

    private final Paint paintText = new Paint();
    private final Paint paintFooterLine = new Paint();
    private final Paint paintFooterIndicator = new Paint();
    private final Path path = new Path();
    private int colorText;
    private int colorSelected;
    private boolean boldText;
    private float clipPadding;
    private float footerLineHeight;
    private float footerIndicatorHeight;
    private float footerIndicatorUnderlinePadding;
    private float footerPadding;
    private float titlePadding;
    private float topPadding;
    private IndicatorStyle footerIndicatorStyle;
    private TabPosition linePosition;

    private boolean swipeEnabled = true;
    /**
     * Pixels a finger must travel from where it went down before a touch counts as a drag.
     */
    private final int touchSlop;
    private float lastMotionX;
    private float downX;
    /**
     * True while a fake drag begun here runs; it must be closed with endFakeDrag.
     */
    private boolean dragging;

    /** Titles laid out by the last draw, around the current page. */
    final TitleList titles = new TitleList(this);

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, AttrResourceIds.vpiTitlePageIndicatorStyle);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = getResources();
        // Each attribute below falls back to the library's default resource when neither the
        // layout nor the style sets it.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.TitlePageIndicator, defStyle, 0);
        footerLineHeight = a.getDimension(StyleableResources.TitlePageIndicator_footerLineHeight,
                res.getDimension(DimenResourceIds.default_title_indicator_footer_line_height));
        footerIndicatorStyle = IndicatorStyle.fromValue(a.getInteger(StyleableResources.TitlePageIndicator_footerIndicatorStyle,
                res.getInteger(IntegerRes.default_title_indicator_footer_indicator_style)));
        footerIndicatorHeight = a.getDimension(StyleableResources.TitlePageIndicator_footerIndicatorHeight,
                res.getDimension(DimenResourceIds.default_title_indicator_footer_indicator_height));
        footerIndicatorUnderlinePadding = a.getDimension(StyleableResources.TitlePageIndicator_footerIndicatorUnderlinePadding,
                res.getDimension(DimenResourceIds.default_title_indicator_footer_indicator_underline_padding));
        footerPadding = a.getDimension(StyleableResources.TitlePageIndicator_footerPadding,
                res.getDimension(DimenResourceIds.default_title_indicator_footer_padding));
        linePosition = TabPosition.fromValue(a.getInteger(StyleableResources.TitlePageIndicator_linePosition,
                res.getInteger(IntegerRes.default_title_indicator_line_position)));
        topPadding = a.getDimension(StyleableResources.TitlePageIndicator_topPadding,
                res.getDimension(DimenResourceIds.default_title_indicator_top_padding));
        titlePadding = a.getDimension(StyleableResources.TitlePageIndicator_titlePadding,
                res.getDimension(DimenResourceIds.default_title_indicator_title_padding));
        clipPadding = a.getDimension(StyleableResources.TitlePageIndicator_clipPadding,
                res.getDimension(DimenResourceIds.default_title_indicator_clip_padding));
        colorSelected = a.getColor(StyleableResources.TitlePageIndicator_selectedColor,
                res.getColor(ColorResourceIds.default_title_indicator_selected_color));
        colorText = a.getColor(StyleableResources.TitlePageIndicator_android_textColor,
                res.getColor(ColorResourceIds.default_title_indicator_text_color));
        boldText = a.getBoolean(StyleableResources.TitlePageIndicator_selectedBold,
                res.getBoolean(IndicatorBoolResourceIds.default_title_indicator_selected_bold));
        paintText.setTextSize(a.getDimension(StyleableResources.TitlePageIndicator_android_textSize,
                res.getDimension(DimenResourceIds.default_title_indicator_text_size)));
        paintText.setAntiAlias(true);
        int footerColor = a.getColor(StyleableResources.TitlePageIndicator_footerColor,
                res.getColor(ColorResourceIds.default_title_indicator_footer_color));
        paintFooterLine.setStyle(Paint.Style.FILL_AND_STROKE);
        // The stroke is as thick as the footer line, so a line drawn along its centre covers
        // footerLineHeight.
        paintFooterLine.setStrokeWidth(footerLineHeight);
        paintFooterLine.setColor(footerColor);
        paintFooterIndicator.setStyle(Paint.Style.FILL_AND_STROKE);
        paintFooterIndicator.setColor(footerColor);
        if (a.hasValue(StyleableResources.TitlePageIndicator_android_background)) {
            setBackgroundDrawable(a.getDrawable(StyleableResources.TitlePageIndicator_android_background));
        }
        // Recycled only after every attribute has been read.
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setTextColor(int color) {
        colorText = color;
        invalidate();
    }

    public void setSelectedColor(int color) {
        colorSelected = color;
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(float size) {
        paintText.setTextSize(size);
        // The text size changes the measured height, so a new layout is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    /** With swiping disabled the strip takes no touches, so it never moves the pager. */
    public void setEnableSwipe(boolean enable) {
        swipeEnabled = enable;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Setting the same pager again changes nothing, so its listener and currentPage are not
        // reset.
        if (viewPager == view) {
            return;
        }
        viewPager = view;
        // Replaces any listener the pager had; callers who want page events use
        // setOnPageChangeListener on this view.
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void bindViewPager(ViewPager view, int dataNum) {
        // Stored before setViewPager, which returns early for the same pager, so a new count takes
        // effect even then.
        this.dataNum = dataNum;
        setViewPager(view);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Read back from the pager so the strip follows the page the pager actually settled on.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // Only a redraw is needed: titles and count are read from the adapter on every draw.
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page whose left part is on screen. With position 2 and offset 0.3, page
        // 2 is still mostly shown.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a swipe onPageScrolled already moves the strip, so only an idle pager (such as
        // after an unanimated setCurrentItem) jumps here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private int getCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // A non-negative dataNum caps the count: dataNum 3 with 10 adapter pages gives 3, and
        // dataNum 12 gives the adapter's 10.
        return dataNum >= 0 ? Math.min(dataNum, adapter.getCount()) : adapter.getCount();
    }

    /** The page whose title is highlighted: the next one once the pager is past half way. */
    private int getSelectedPage() {
        // With currentPage 2 and offset 0.6, page 3 is highlighted; at 0.5 it is still page 2.
        return pageOffset > 0.5f ? currentPage + 1 : currentPage;
    }

    /**
     * Lays out the titles of the pages around the current one: each page's title sits in the
     * middle of where that page is on screen, then those off screen are held at the edges and
     * neighbours are kept clear of the middle title.
     */
    void calculateTitles() {
        titles.clear();
        int count = getCount();
        if (count == 0 || currentPage < 0) {
            return;
        }
        int width = getWidth();
        float textHeight = paintText.descent() - paintText.ascent();
        // When the line is on top, the titles go below the line, the indicator and footerPadding.
        int top = (int) (linePosition == TabPosition.Top ? footerPadding + footerLineHeight + footerIndicatorHeight + topPadding : topPadding);
        TitleInfo center = null;
        for (int page = Math.max(0, currentPage - PAGES_BEFORE); page <= currentPage + PAGES_AFTER && page < count; page++) {
            TitleInfo info = new TitleInfo(this);
            info.page = page;
            CharSequence title = viewPager.getAdapter().getPageTitle(page);
            info.title = title == null ? "" : title.toString();
            int textWidth = (int) paintText.measureText(info.title);
            // Each title starts centred on where its page is on screen. With width 1000,
            // currentPage 2 and offset 0.25, page 2 centres at 250 and page 3 at 1250, past the
            // right edge.
            int middle = (int) ((page - currentPage - pageOffset) * width + width / 2f);
            info.bounds.set(middle - textWidth / 2, top, middle - textWidth / 2 + textWidth, (int) (top + textHeight));
            // A title past the left edge is pinned at clipPadding only for pages up to the current
            // one, and past the right edge only for later pages. In the example above, page 3 is
            // pinned at the right edge.
            if (info.bounds.left < clipPadding && page < currentPage + 1) {
                info.bounds.offsetTo((int) clipPadding, top);
            } else if (info.bounds.right > width - clipPadding && page > currentPage) {
                info.bounds.offsetTo((int) (width - clipPadding - textWidth), top);
            }
            if (page == getSelectedPage()) {
                center = info;
            }
            titles.add(info);
        }
        // With no highlighted title among those laid out, no overlaps are resolved.
        if (center == null) {
            return;
        }
        // Walking left from the highlighted title, each title is pushed left until it ends
        // titlePadding before its right-hand neighbour. The highlighted title keeps its place, and
        // neighbours may be pushed past the left edge.
        for (int i = titles.indexOf(center) - 1; i >= 0; i--) {
            Rect right = titles.get(i + 1).bounds;
            Rect bounds = titles.get(i).bounds;
            if (bounds.right + titlePadding > right.left) {
                bounds.offsetTo((int) (right.left - titlePadding - bounds.width()), top);
            }
        }
        // The same walk to the right: each title starts at least titlePadding after the one before
        // it.
        for (int i = titles.indexOf(center) + 1; i < titles.size(); i++) {
            Rect left = titles.get(i - 1).bounds;
            Rect bounds = titles.get(i).bounds;
            if (bounds.left - titlePadding < left.right) {
                bounds.offsetTo((int) (left.right + titlePadding), top);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Laid out again on every draw, so it always matches the latest scroll position and width.
        calculateTitles();
        if (titles.isEmpty()) {
            return;
        }
        int selected = getSelectedPage();
        for (TitleInfo info : titles) {
            boolean isSelected = info.page == selected;
            paintText.setColor(isSelected ? colorSelected : colorText);
            paintText.setFakeBoldText(isSelected && boldText);
            // Text is drawn on its baseline, the box's bottom minus the descent, so the glyphs
            // fill the box laid out for them.
            canvas.drawText(info.title, info.bounds.left, info.bounds.bottom - paintText.descent(), paintText);
        }

        // The line is centred half its thickness in from the top or bottom edge, so it lies flush
        // against that edge.
        float lineY = linePosition == TabPosition.Top ? footerLineHeight / 2f : getHeight() - footerLineHeight / 2f;
        canvas.drawLine(0, lineY, getWidth(), lineY, paintFooterLine);
        TitleInfo info = titles.findByPage(selected);
        // Nothing is drawn under the line when the highlighted page has no title in the list or no
        // style is set.
        if (info == null || footerIndicatorStyle == null) {
            return;
        }
        // The indicator grows down from a line on top and up from a line at the bottom.
        float sign = linePosition == TabPosition.Top ? 1 : -1;
        float baseY = linePosition == TabPosition.Top ? footerLineHeight : getHeight() - footerLineHeight;
        path.reset();
        switch (footerIndicatorStyle) {
            case Triangle:
                // A triangle whose base, twice footerIndicatorHeight wide, sits on the line under
                // the title's centre, with its tip footerIndicatorHeight away from the line.
                float middle = info.bounds.exactCenterX();
                path.moveTo(middle, baseY + sign * footerIndicatorHeight);
                path.lineTo(middle + footerIndicatorHeight, baseY);
                path.lineTo(middle - footerIndicatorHeight, baseY);
                path.close();
                break;
            case Underline:
                // A band as wide as the title plus footerIndicatorUnderlinePadding on each side,
                // footerIndicatorHeight thick.
                float left = info.bounds.left - footerIndicatorUnderlinePadding;
                float right = info.bounds.right + footerIndicatorUnderlinePadding;
                path.moveTo(left, baseY);
                path.lineTo(right, baseY);
                path.lineTo(right, baseY + sign * footerIndicatorHeight);
                path.lineTo(left, baseY + sign * footerIndicatorHeight);
                path.close();
                break;
            default:
                // Other styles, such as None, draw no indicator.
                return;
        }
        canvas.drawPath(path, paintFooterIndicator);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Otherwise the height is one line of text plus paddings and the footer line, with the
            // indicator added only when it is drawn, and is rounded up below.
            height = paintText.descent() - paintText.ascent() + topPadding + footerPadding + footerLineHeight;
            if (footerIndicatorStyle != IndicatorStyle.None) {
                height += footerIndicatorHeight;
            }
        }
        // The width is always the spec's size, whatever its mode.
        setMeasuredDimension(width, (int) Math.ceil(height));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are refused without swiping, a pager or pages, so the parent gets them instead.
        if (!swipeEnabled || viewPager == null || getCount() == 0) {
            return false;
        }
        float x = ev.getX();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = lastMotionX = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after the finger has moved more than touchSlop from its down
                // point. beginFakeDrag gives false while the user is already dragging the pager,
                // and then no drag starts.
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = viewPager.beginFakeDrag();
                }
                if (dragging) {
                    // Moves the pager by the finger's travel, in pixels, since the last event.
                    viewPager.fakeDragBy(x - lastMotionX);
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    viewPager.endFakeDrag();
                    dragging = false;
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    calculateTitles();
                    for (TitleInfo info : titles) {
                        if (info.page != currentPage && x >= info.bounds.left && x <= info.bounds.right) {
                            viewPager.setCurrentItem(info.page);
                            break;
                        }
                    }
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
