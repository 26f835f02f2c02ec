/*
 * Sort settings for JobDateComparator; the default key -1 makes every comparison 0.
 */
package com.soldarix.core.print.job;

public class JobSortOption {
    public int sortKey = -1;
    public boolean ascending = true;
}
