package com.soldarix.starprint.preview;

import java.util.ArrayList;

/**
 * Bind data list to enhance {@link #clear()} function to points: recycle
 * {@link PreviewPage} bitmap to reduce memory usage
 * 
 */
class PageList extends ArrayList<PreviewPage> {

    private static final long serialVersionUID = 1L;

    final PrintPreviewTab owner;

    /**
     * Initialize and bind parent tab
     * 
     * @param owner
     *            owning tab
     */
    PageList(PrintPreviewTab owner) {
        super();
        this.owner = owner;
    }

    /**
     * Each page's bitmap is recycled before the entries are removed, so cleared pages must not be
     * drawn again.
     */
    @Override
    public void clear() {
        for (PreviewPage page : this) {
            page.clear();
        }
        super.clear();
    }

}
