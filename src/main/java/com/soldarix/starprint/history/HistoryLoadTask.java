/*
 * Loads the job history from the host's printing manager off the UI thread, showing the host's
 * progress indicator until it finishes or is cancelled. Each loaded job becomes one item plus a
 * one-element group. applyResult substitutes a single NONE placeholder when nothing was loaded and
 * disables the context menu so the placeholder cannot be deleted. It then optionally appends an ad
 * group and hands the model to the adapter under the adapter's lock. Finally it schedules
 * RefreshRunnable 100 ms later and stores the loaded job count under the "pJC" preference.
 */
package com.soldarix.starprint.history;

import android.annotation.SuppressLint;

import com.soldarix.core.print.job.JobKind;
import com.soldarix.core.print.job.PrintJob;
import com.soldarix.core.print.list.ItemGroups;
import com.soldarix.lib.util.ParallelTask;
import com.soldarix.lib.util.SharedPrefs;

import java.util.ArrayList;

/**
 * Async task for loading print job history data
 * 
 */
class HistoryLoadTask extends ParallelTask<Void, Void, ItemGroups>
{
    /**
     * Set only when the history list is non-null; it stays 0 when loading is cancelled or the
     * history is null, and that 0 is what gets stored.
     */
    private int jobCount = 0;
    
    final HistoryTab host;
    
    HistoryLoadTask(HistoryTab host)
    {
        super();
        this.host = host;
    }
    
    protected ItemGroups loadHistory(Void... args) 
    {
        ItemGroups model = null;       
        
        if (!isCancelled())
        {
            ArrayList<PrintJob> jobs = host.printingManager.getJobHistory();            
            // Cancellation is checked again after the fetch, so a task cancelled during it returns
            // null instead of building the model.
            if (jobs != null && !isCancelled())
            {
                jobCount = jobs.size();
                model = new ItemGroups();
                for (PrintJob job : jobs)
                {
                    model.items.add(job);
                    
                    // each group contains 1 item
                    ArrayList<PrintJob> group = new ArrayList<PrintJob>();
                    group.add(job);
                    model.groups.add(group);                    
                }
            }
        }
        return model;
    }
    
    @SuppressLint("NewApi")
    protected void onCancelResult(ItemGroups result)
    {
        super.onCancelled(result);
        host.setProgressVisible(false);
    }
    
    protected void applyResult(ItemGroups result)
    {
        host.setProgressVisible(false);
                
        if (result == null)
        {
            // A null result is treated like an empty one so the placeholder below is still shown.
            result = new ItemGroups();
        }
        
        host.listView.setOnCreateContextMenuListener(host);
        
        // cannot delete the NONE job
        if (result.isEmpty())
        {
            // The placeholder's group is left empty, unlike loaded jobs whose one-element group
            // holds the job itself.
            ArrayList<PrintJob> group = new ArrayList<PrintJob>();
            PrintJob job = new PrintJob();
            job.kind = JobKind.NONE;
            result.items.add(job);
            result.groups.add(group);
            
            host.listView.setOnCreateContextMenuListener(null);
        }
        
        // add Ad item
        if (host.adManager.adsEnabled())
        {
            result = host.addAdGroup(result);
        }
                
        // apply to the view list            
        synchronized (host.adapter)
        {
            host.adapter.setData(result);
        }
        host.postDelayed(new RefreshRunnable(this), 100L);
        SharedPrefs.putDefault(host.getContext(), "pJC", Integer.valueOf(jobCount));
    }
    
    @Override
    protected ItemGroups doInBackground(Void... args)
    {
        return loadHistory(args);
    }
    
    @SuppressLint("NewApi")
    @Override
    protected void onCancelled(ItemGroups result)
    {
        onCancelResult(result);
    }

    @Override
    protected void onPostExecute(ItemGroups result)
    {
        applyResult(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        host.setProgressVisible(true);
    }
}
