package com.soldarix.lib.view.swipe_tab;

/**
 * ItemFilter interface.
 *
 */
public interface ItemFilter {
    
    /**
     * Allows filtering of items in CustomViewPager.
     * @param page - selected page
     * @return true if item allowed and should be handled; otherwise false
     */
    public boolean allowsItem(int page);
}
