package com.soldarix.lib.view.swipe_tab;

import android.support.v4.view.ViewPager;

/**
 * This interface detaches ViewPager from its indicators.
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener
{
    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view
     */
    void setViewPager(ViewPager view);

    /**
     * 设置当前选中的页面
     * 
     * @param item
     */
    void setCurrentItem(int item);

    /**
     * 
     * @param dataNum
     *            需要显示的数量
     */
    void bindViewPager(ViewPager view, int dataNum);

    /**
     * 
     * 描述： 通知数据源有变化<br>
     */
    void notifyDataSetChanged();

    /**
     * Set a page change listener which will receive forwarded events.
     * 
     * @param listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
