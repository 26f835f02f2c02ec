/*
 * Carries one finished page (session token, page number, file path) to the UI handler; the
 * defaults -1 and null fail its checks, so unfilled results are dropped.
 */
package com.soldarix.starprint.preview;

/**
 * Bind preview page info for callback
 * 
 */
class PageResult {

    final PrintPreviewTab owner;

    public String token;
    public int page;
    public String path;

    PageResult(PrintPreviewTab owner) {
        super();
        this.owner = owner;
        this.token = null;
        this.page = -1;
        this.path = null;
    }

}
