/*
 * Hands the adapter's selected jobs to the printing manager's submitRating in one call, on a
 * background thread. It does nothing when the host has no adapter or nothing is selected, and it
 * returns no result and defines no completion step.
 */
package com.soldarix.starprint.history;

import com.soldarix.core.print.job.PrintJob;
import com.soldarix.lib.util.ParallelTask;

import java.util.ArrayList;

/**
 * Async task for submitting the job ratings
 * 
 */
class SubmitRatingTask extends ParallelTask<Void, Void, Void>
{
    final HistoryTab host;
    
    SubmitRatingTask(HistoryTab host)
    {
        super();
        this.host = host;
    }
    
    protected Void submitRatings(Void... args) 
    {
        if (host.adapter != null)
        {
            ArrayList<PrintJob> jobs = host.adapter.getSelectedItems();
            if (jobs != null && !jobs.isEmpty())
            {
                host.printingManager.submitRating(jobs);
            }
        }
        return null;
    }
    
    @Override
    protected Void doInBackground(Void... args)
    {
        return submitRatings(args);
    }
}
