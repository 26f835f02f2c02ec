/*
 * Receives the range dialog's result for CalendarContent and starts an export for each selected
 * range.
 */
package com.soldarix.contents.impl.calendar;

import java.util.Date;

class ContentCallback implements RangeListener {
    final CalendarContent content;

    ContentCallback(CalendarContent content) {
        this.content = content;
    }

    /**
     * Cancelling does nothing here, so resultPath keeps its earlier value.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onRangeSelected(Date startDate, Date endDate) {
        new LoadRangeTask(content).executeParallel(startDate, endDate);
    }
}
