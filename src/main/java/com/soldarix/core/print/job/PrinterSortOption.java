/*
 * Sort settings for PrinterSortComparator; the default key -1 makes every comparison return -1.
 */
package com.soldarix.core.print.job;

public class PrinterSortOption {
    public int sortKey = -1;
    public boolean ascending = true;
}
