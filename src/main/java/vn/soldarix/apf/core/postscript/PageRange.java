package vn.soldarix.apf.core.postscript;

/* Range of pages item struct, for page-range CUPS option
 */
public final class PageRange {

    /**
     * -1 means unset; both fields are assigned before a range is added, and for a single page
     * first equals last.
     */
    public int first = -1;
    public int last  = -1;

    // back reference
    final PageRanges owner;

    // create object supports page ranges
    public PageRange(PageRanges pageRanges) {
        owner = pageRanges;
    }

    @Override
    public final String toString() {
        return "[" + first + ", " + last + "]";
    }

}
