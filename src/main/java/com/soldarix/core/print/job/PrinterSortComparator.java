/*
 * Orders PrintDevice objects by name or id according to a PrinterSortOption; descending order is
 * applied by negating the result.
 */
package com.soldarix.core.print.job;

import vn.soldarix.apf.sdk.PrintDevice;

import java.util.Comparator;

public class PrinterSortComparator implements Comparator {

    private PrinterSortOption sortOption = null;

    public static final int SORT_BY_NAME = 0;
    public static final int SORT_BY_ID = 1;

    /**
     * Constructs this comparator object with specific printer sort option.
     *
     * @param sortOption printer sort option.
     */
    public PrinterSortComparator(PrinterSortOption sortOption) {
        this.sortOption = sortOption;
    }

    /**
     * Starts from -1, so null devices, a null option or key -1 return -1 without negation. An
     * unknown key or a null name also keeps -1, which becomes 1 when descending. Ids compare by
     * subtraction: ids 7 and 3 give 4, or -4 when descending.
     */
    public int compareInfos(PrintDevice obj1, PrintDevice obj2) {
        int retVal = -1;
        if (obj1 != null && obj2 != null && sortOption != null) {
            if (sortOption.sortKey != -1) {
                switch (sortOption.sortKey) {
                    case SORT_BY_NAME: {
                        String printerName1 = obj1.getName();
                        String printerName2 = obj2.getName();
                        if (printerName1 != null && printerName2 != null) {
                            retVal = printerName1.compareToIgnoreCase(printerName2);
                        }
                    }
                    break;

                    case SORT_BY_ID: {
                        retVal = obj1.getId() - obj2.getId();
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
        return compareInfos((PrintDevice) obj1, (PrintDevice) obj2);
    }

}
