/*
 * Mutable record of one print job; jobId NO_ID (-10) marks a job without an assigned id, and
 * jobInfo supplies the date that JobDateComparator sorts on.
 */
package com.soldarix.core.print.job;

import vn.soldarix.apf.sdk.HistoryItem;

public class PrintJob {

    public static final int NO_ID = -10;

    public int jobId = NO_ID;
    public HistoryItem jobInfo = null;
    public String jobName = null;
    public JobKind kind = JobKind.PRINT;
    public String owner = null;
    public boolean done = false;

    public boolean hasJobId() {
        return jobId != NO_ID;
    }

}
