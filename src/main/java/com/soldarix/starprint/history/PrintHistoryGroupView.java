/*
 * Shows one print job as a group row in the history list. bind first hides the status, rating and
 * feedback views and clears the name. For PRINT jobs only, it then shows the owner path without
 * the app directory, a status label, a rating image for completed jobs, and a feedback or review
 * link chosen by the job's jobId and a stored preference. Feedback clicks go through
 * FeedbackClickListener to the JobActionListener, and rating-image clicks open RatingPopup through
 * RatingClickListener. The shared popup is dismissed whenever this view's configuration changes.
 */
package com.soldarix.starprint.history;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.core.print.job.JobKind;
import com.soldarix.core.print.job.PrintJob;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.R;
import com.soldarix.starprint.StorageUtils;

import vn.soldarix.apf.sdk.HistoryItem;

public class PrintHistoryGroupView extends LinearLayout 
{
    private View itemView = null;
    private TextView nameView = null;
    private ImageView ratingView = null;
    private TextView statusView = null;
    private TextView  feedbackView = null;
    
    /**
     * Maps the job status codes to label strings; any other code leaves id at -1 and returns null,
     * which bind then sets as the status text.
     */
    private String statusText(int status)
    {
        int id = -1;
        switch (status)
        {
            case 2:
                id = R.string.label_job_paused;
                break;
                
            case 4:
                id = R.string.label_job_processing;
                break;
                
            case 32:
                id = R.string.label_job_completed;
                break;
                
            case 8:
                id = R.string.label_job_canceled;
                break;
                
            case 16:
                id = R.string.label_job_stopped;
                break;
                
            case 1:
                id = R.string.label_job_pending;
                break;
        }
        return (id > 0) ? getContext().getString(id) : null;
    }
    
    public PrintHistoryGroupView(Context context) 
    {
        super(context);
        setupLayout(context);
    }

    private void setupLayout(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.print_history_group_item_view, this, true);
        
        nameView = (TextView) findViewById(R.id.history_job_name);
        ratingView = (ImageView) findViewById(R.id.star_group_value);
        itemView = (View) findViewById(R.id.group_history_item);
        statusView = (TextView) findViewById(R.id.job_status);
        feedbackView = (TextView) findViewById(R.id.feedback);
        feedbackView.setText(Html.fromHtml(getContext().getString(R.string.label_feedback)));
    }
    
    public void bind
    (
            PrintJob item, 
            int position, 
            JobActionListener jobClickHandler,
            RatingListener ratingHandler
    )
    {
        Context context = this.getContext();
        // Everything is reset first because a reused view may still show the previous job's
        // feedback, rating or status.
        feedbackView.setVisibility(View.GONE);
        ratingView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        nameView.setText("");
        
        // Non-PRINT items such as the NONE placeholder keep the hidden views and blank name, but
        // their background and click listeners are left as they were.
        if (item == null || item.kind != JobKind.PRINT)
        {
            return;
        }
            
        HistoryItem jobInfo = item.jobInfo;
        int bgColor = (position % 2 == 0)
                ? R.color.history_item_even
                : R.color.history_item_odd;
        itemView.setBackgroundColor(getResources().getColor(bgColor));
        
        //remove prefix application path:
        String tittle = item.owner;
        // The app directory is removed wherever it occurs in the owner, but only when the owner
        // starts with it, e.g. "<appdir>/docs/a.pdf" becomes "/docs/a.pdf". A null owner makes
        // startsWith throw, which the catch absorbs.
        String appPath = StorageUtils.getAppDirPath(getContext());
        try{
            if(tittle.startsWith(appPath)){
                tittle=tittle.replace(appPath, "");
            }
        }catch (Exception e) {/* Ignore */}
        nameView.setText(tittle);
        
        if (jobInfo != null)
        {
            String status = statusText(jobInfo.getStatus());
            statusView.setText(status);
            statusView.setVisibility(View.VISIBLE);
        }
        
        // completed job
        if (jobInfo != null && jobInfo.getStatus() == 32)
        {
            int ratingImage = R.drawable.ic_rate_printer_no_eval;
            switch(item.jobId)
            {
            case 1:
                ratingImage = R.drawable.ic_rate_printer_bad;
                break;
            case 2:
                ratingImage = R.drawable.ic_rate_printer_fine;
                break;
            case 3:
                ratingImage = R.drawable.ic_rate_printer_excellence;
                break;
            }
            ratingView.setImageResource(ratingImage);
            ratingView.setVisibility(View.VISIBLE);
        }
        
        // jobId 1 shows the feedback link; 2 or 3 shows the review link only while the "pRDR"
        // preference is false or unset; any other value leaves the link hidden.
        switch(item.jobId)
        {
        case 1:
        {
            feedbackView.setText(Html.fromHtml(context.getString(R.string.label_feedback)));
            feedbackView.setVisibility(View.VISIBLE);
        }
        break;
        case 3:
        case 2:
        {
            boolean notRated = !(Boolean)SharedPrefs.getDefault(context, "pRDR", Boolean.valueOf(false));
            if (notRated)
            {
                feedbackView.setText(Html.fromHtml(context.getString(R.string.label_review)));
                feedbackView.setVisibility(View.VISIBLE);
            }
        }
            break;
        }
        
        // The listener is attached even when the link stays hidden, always targeting the job bound
        // now.
        feedbackView.setOnClickListener
        (
                new FeedbackClickListener(this, jobClickHandler, item)
        );
        
        /*
         * Setup for evaluate
         */
        if (item.hasJobId())
        {
            ratingView.setOnClickListener(null);
        }
        else
        {
            ratingView.setOnClickListener(new RatingClickListener(this, ratingHandler, position));
        }
    }
        
    public TextView getName()
    {
        return nameView;
    }
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The popup is held in a static field, so any row receiving a configuration change closes
        // it, whichever row opened it.
        if (RatingPopup.popup != null)
        {
            RatingPopup.dismiss();
        }
    }
}
