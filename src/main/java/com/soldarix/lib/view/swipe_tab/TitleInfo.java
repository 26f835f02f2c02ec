/*
 * Holds one page's title data for a TitlePageIndicator: the bounds rectangle, the title text and
 * the page number, which starts at -1.
 */
package com.soldarix.lib.view.swipe_tab;

import android.graphics.Rect;

/*package*/ class TitleInfo{
    
    TitleInfo(TitlePageIndicator indicator){
        this.indicator = indicator;
        this.bounds = new Rect();
        this.title = "";
        this.page = -1;
    }

    Rect bounds;
    String title;
    int page;
    final TitlePageIndicator indicator;

}
