package com.soldarix.lib.view.swipe_tab;

/**
 * <p>
 * PageSelectListener Class.
 * 描述：PageSelect Listener<br>
 */
public interface PageSelectListener {
    /**
     * 
     * Abstract：选中页回调
     * 
     * @param page
     */
    void onPageSelected(int page);
}
