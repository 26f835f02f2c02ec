package vn.soldarix.apf.core.postscript;

import java.util.ArrayList;

import vn.soldarix.apf.core.download.RegexUtils;

/*
 *  Parses the page-ranges job option into a list of page ranges
 */
public final class PageRanges {

    String options   = null;

    /**
     * The option value ends at the first whitespace or at the end of the options.
     */
    String delimiter = "\\s|$";  // whitespace or end of input

    private ArrayList<PageRange> ranges = null;

    public PageRanges(String jobOptions) {
        options = jobOptions;
        parseRanges();
    }

    // parsing method
    private void parseRanges() {
        if(options == null)
            return;

        String value = RegexUtils.extractBetween(options, "page-ranges=", delimiter);
        // With no option, ranges stays null and every page matches.
        if( value == null || value.length() == 0)
            return;

        // get ranges data
        String[] groups = value.split(",");
        if( groups == null || groups.length == 0 )
            return;

        // prepare
        ranges = new ArrayList<PageRange>();

        // rigth go, process it
        for(String token : groups) {
            // Examples: "1-3,7" gives [1, 3] and [7, 7]; "5-" gives page 5 because split drops
            // trailing empty strings; "-5" and non-numeric tokens fail to parse and are dropped;
            // in "1-2-3" only 1 and 2 are used.
            String[] pairs = token.split("-");
            if(pairs == null)
                continue;

            // new range struct for keeping data
            PageRange pr = new PageRange(this);

            // case 1: only one property
            if(pairs.length == 1) {
                try {
                    pr.last  = Integer.valueOf(pairs[0]);
                    pr.first = pr.last;

                    ranges.add(pr);
                } catch(Exception err) {
                   // nothing happens
                }
            }
            // case 2: 'first' and 'last' value means 'first-last'
            else {
                try {
                    // A reversed range such as "7-3" is kept but never matches a page.
                    pr.first = Integer.valueOf(pairs[0]);
                    pr.last  = Integer.valueOf(pairs[1]);

                    ranges.add(pr);
                } catch(Exception err) {
                    // nothing happens
                }
            }
        } // EOF: loop item

        // cleanup
        if( ranges.isEmpty() )
            ranges = null;
    }

    // check a page number
    public final boolean containsPage(int pageNumber) {
        // Null means no usable range was parsed, so every page is printed.
        if(ranges == null)
            return true;

        // find match
        for(PageRange item : ranges)
            // match ?
            if(item.first <= pageNumber && pageNumber <= item.last)
                return true;

        // never match this page
        return false;
    }
}
