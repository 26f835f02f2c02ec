/*
 * An ArrayList of TitleInfo entries, all tied to one TitlePageIndicator.
 */
package com.soldarix.lib.view.swipe_tab;

import java.util.ArrayList;

/*package*/ class TitleList extends ArrayList<TitleInfo>{

	private static final long serialVersionUID = 1L;

    TitleList(TitlePageIndicator indicator){
        super();
        this.indicator = indicator;
    }

    /**
     * Linear scan that returns the first entry with a matching page, or null, so duplicate page
     * numbers hide the later entries.
     */
    TitleInfo findByPage(int page){
        for(TitleInfo info : this){
            if (info.page == page){
                return info;
            }
        }
        return null;
    }

    final TitlePageIndicator indicator;
}
