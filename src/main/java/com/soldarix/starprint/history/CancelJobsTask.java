/*
 * Refreshes the status of jobs on a background thread, for a single ItemGroups argument. While
 * holding the lock object passed in by the host, it refreshes every job that reports status 1 or
 * 4, so other code synchronizing on the same object cannot touch the jobs mid-pass. doInBackground
 * delegates to cancelJobs, which returns true only when a non-empty list was walked without the
 * task being cancelled. onPostExecute forwards that result to onJobsCancelled, which then asks the
 * host to refresh its list.
 */
package com.soldarix.starprint.history;

import com.soldarix.core.print.job.PrintJob;
import com.soldarix.core.print.list.ItemGroups;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;

/**
 * Async task processing the pending and processing print jobs
 *
 */
class CancelJobsTask extends ParallelTask<ItemGroups, Void, Boolean>
{
    final HistoryTab host;
    /**
     * Shared monitor supplied by the host; if it is null the task logs an error and returns false
     * without touching any job.
     */
    private Object lock = null;

    public CancelJobsTask(HistoryTab host, Object lock)
    {
        super();
        this.host = host;
        this.lock = lock;
    }

    protected Boolean cancelJobs(ItemGroups... args)
    {
        boolean canceled = false;
        if (args == null || args.length != 1)
        {
            LogUtil.logError(HistoryTab.TAG, "Invalid task params");
        }
        else
        {
            if (lock == null)
            {
                LogUtil.logError(HistoryTab.TAG, "Syn object is null!");
            }
            else
            {
                ItemGroups items = args[0];
                if (items != null && !items.isEmpty())
                {
                    synchronized (lock)
                    {
                        for (PrintJob job : items.items)
                        {
                            if (job != null && job.jobInfo != null)
                            {
                                // Checked once per job so a cancel request stops the pass between
                                // refreshes; the result below then becomes false and the host list
                                // is not refreshed.
                                if (isCancelled())
                                    break;

                                int status = job.jobInfo.getStatus();
                                // pending or processing
                                if (status == 1
                                        || status == 4)
                                    job.jobInfo.refresh();
                            }
                        }
                    }
                    // A null or empty item list never reaches this line, so the result stays
                    // false.
                    canceled = !isCancelled();
                }
            }
        }
        return canceled;
    }

    protected void onJobsCancelled(Boolean canceled)
    {
        super.onPostExecute(canceled);
        if (canceled)
            host.refreshList();
    }

    @Override
    protected Boolean doInBackground(ItemGroups... args)
    {
        return cancelJobs(args);
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        onJobsCancelled(result);
    }
}
