package com.soldarix.starprint;

import com.soldarix.lib.view.swipe_tab.ItemFilter;

/**
 * Lets the pager go to one page only: the one the activity locked it to.
 */
class TabIndexFilter implements ItemFilter {

    final MainActivity activity;
    final int index;

    TabIndexFilter(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public boolean allowsItem(int page) {
        return page == index;
    }
}
