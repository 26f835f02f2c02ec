/*
 * Holds one page interval parsed from a page-range item; both ends start as UNSET.
 */
package vn.soldarix.apf.printoption;

final class PageRange {
    public int start;
    public int end;
    final PrintOptions owner;

    PageRange(PrintOptions owner) {
        this.owner = owner;
        this.start = PrintOptions.UNSET;
        this.end = PrintOptions.UNSET;
    }
}
