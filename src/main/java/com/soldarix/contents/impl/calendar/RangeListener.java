/*
 * Callback for the outcome of the range dialog.
 */
package com.soldarix.contents.impl.calendar;

import java.util.Date;

public interface RangeListener {
    public void onCancel();

    public void onRangeSelected(Date startDate, Date endDate);
}
