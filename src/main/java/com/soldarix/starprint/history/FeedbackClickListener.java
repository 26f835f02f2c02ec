/*
 * Handles clicks on the feedback link of a history row by passing the job captured at bind time to
 * the JobActionListener; with a null listener a click does nothing.
 */
package com.soldarix.starprint.history;

import android.view.View;

import com.soldarix.core.print.job.PrintJob;

class FeedbackClickListener implements View.OnClickListener
{
    final PrintHistoryGroupView view;
    final JobActionListener listener;
    final PrintJob job;
    
    FeedbackClickListener(PrintHistoryGroupView view, JobActionListener listener, PrintJob job)
    {
        this.view = view;
        this.listener = listener; 
        this.job = job;
    }
    
    @Override
    public void onClick(View v)
    {
        if (listener != null)
        {
            listener.onJobAction(job);
        }
    }
}
