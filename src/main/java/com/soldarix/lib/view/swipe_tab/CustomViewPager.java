package com.soldarix.lib.view.swipe_tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p>
 * CustomViewPager Class.
 * 描述：自定义ViewPager<br>
 */
public class CustomViewPager extends ViewPager{

    /**
     * Option to enable & disable swiping between pages.
     */
    private boolean swipeEnabled = true;

    /**
     * Item filter, if null - don't filter
     */
    private ItemFilter itemFilter = null;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }
    
    /**
     * Is item allowed by filter.
     * @param page - page to check
     * @return true if item is allowed, otherwise false
     */
    private boolean isItemAllowed(int page){
        return (itemFilter == null) ? true : itemFilter.allowsItem(page);
    }
    
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // A rejected page leaves the current item unchanged; with no filter set, every page
        // passes.
        if (isItemAllowed(item)){
            super.setCurrentItem(item, smoothScroll);
        }
    }
    
    /**
     * Set item filter: this filter object will check each item passed to
     * setCurrentItem and will decide if this item should be allowed or not.
     * If item is not allowed, the current item is not changed.
     * 
     * @param filter
     */
    public void setItemFilter(ItemFilter filter){
        itemFilter = filter;
    }

    @Override
    public void setCurrentItem(int item) {
        // Goes through the two-argument overload so the item filter also applies to calls without
        // smooth scrolling.
        setCurrentItem(item, false);
    }

    /**
     * 设置是否可以滑动
     * @param enable
     */
    public void setEnableSwipe(boolean enable) {
        this.swipeEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With swiping disabled, touches are never intercepted from child views, so children still
        // receive them.
        if (this.swipeEnabled) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (Exception e) {
                // ignore the exception which may be thrown by
                // ViewPager.onInterceptTouchEvent() in some cases
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With swiping disabled, touches reaching the pager are not consumed and stay unhandled
        // here.
        if (this.swipeEnabled) {
            try {
                return super.onTouchEvent(event);
            } catch (Exception e) {
                // ignore the exception which may be thrown by
                // ViewPager.onTouchEvent() in some cases
                return false;
            }

        }
        return false;
    }
}
