package com.soldarix.core.print.job;

import java.util.Comparator;

public class JobDateComparator implements Comparator {

    private JobSortOption sortOption = null;

    public static final int SORT_BY_DATE = 0;

    public JobDateComparator(JobSortOption sortOption) {
        super();
        this.sortOption = sortOption;
    }

    /**
     * Returns 0 for null entries or a null option, or when the key is -1. An unknown key also
     * keeps 0.
     */
    public int compareJobs(PrintJob obj1, PrintJob obj2) {
        int retVal = 0;
        if (obj1 != null && obj2 != null && sortOption != null) {
            if (sortOption.sortKey != -1) {
                switch (sortOption.sortKey) {
                    case SORT_BY_DATE: {
                        long date1 = -1, date2 = -1;
                        // A null jobInfo or date ends up here and leaves that date at -1, so the
                        // job sorts as the earliest.
                        try {
                            date1 = obj1.jobInfo.getDate().getTime();
                        } catch (Exception e) {
                        }
                        try {
                            date2 = obj2.jobInfo.getDate().getTime();
                        } catch (Exception e) {
                        }
                        // An explicit three-way compare avoids narrowing a long difference to
                        // int.
                        if (date1 < date2) {
                            retVal = -1;
                        } else if (date1 == date2) {
                            retVal = 0;
                        } else {
                            retVal = 1;
                        }
                    }
                    break;
                }
                if (!sortOption.ascending) {
                    retVal *= -1;
                }
            }

        }
        return retVal;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareJobs((PrintJob) obj1, (PrintJob) obj2);
    }
}
