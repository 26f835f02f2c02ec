/*
 * Shows a single print job under a history group: the layout is inflated once at construction,
 * then bind fills in the job's date and name and alternates the background colour by position. A
 * job that is null, has no job info or is not of kind PRINT leaves the row exactly as it was last
 * bound.
 */
package com.soldarix.starprint.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.core.print.job.JobKind;
import com.soldarix.core.print.job.PrintJob;
import com.soldarix.starprint.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PrintHistoryChildView extends LinearLayout 
{
    private TextView timeView = null;
    private TextView printerView = null;
    private SimpleDateFormat dateFormat;

    
    public PrintHistoryChildView(Context context) 
    {
        super(context);
        setupLayout(context);
    }

    private void setupLayout(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.print_history_child_item_view, this, true);
        
        timeView = (TextView) findViewById(R.id.job_created_time);
        printerView = (TextView) findViewById(R.id.job_printer_name);
        // Medium date style in the device's default locale, fixed when the view is created.
        dateFormat = (SimpleDateFormat)SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.getDefault());
    }
    
    public void bind(PrintJob item, int position)
    {
        if (item == null || item.jobInfo == null || item.kind != JobKind.PRINT)
        {
            return;
        }
        
        if (item.jobInfo.getDate() != null)
        {
            // With no date the time text is not updated, so a reused row keeps its previous date.
            timeView.setText(dateFormat.format(item.jobInfo.getDate()));
        }
        printerView.setText(item.jobName != null ? item.jobName : "");
        
        // Even positions take the even colour and odd ones the odd colour, e.g. position 3 gives
        // history_item_odd.
        int bg = (position % 2 == 0) 
                ? R.color.history_item_even 
                : R.color.history_item_odd;
        setBackgroundColor(getResources().getColor(bg));
    }
}
