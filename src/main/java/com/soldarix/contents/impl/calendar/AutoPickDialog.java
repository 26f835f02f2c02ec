/*
 * Shows a list of preset range options over the range dialog. A tapped row reaches the range
 * dialog through AutoPickItemListener, and the cancel button is handled by AutoPickCancelListener.
 */
package com.soldarix.contents.impl.calendar;

import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.R;

import java.util.ArrayList;

class AutoPickDialog extends BaseDialog {
    final CalendarDialog calendarDialog;

    public AutoPickDialog(CalendarDialog calendarDialog, Context context, ArrayList<String> options) {
        super(context);

        this.calendarDialog = calendarDialog;

        // Initialize the dialog view
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.gray_black);
        setContentView(R.layout.calendar_auto_pick_layout);

        // Resolve and setup views
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(context,
                R.layout.calendar_auto_pick_row, options);
        // The adapter keeps the order of the options list, so a row's position is the index that
        // applyAutoPick receives.
        ListView listView = (ListView) findViewById(R.id.listViewRangeOption);
        listView.setAdapter(listAdapter);
        // Both listeners get this dialog so that they can dismiss it after they act.
        listView.setOnItemClickListener(new AutoPickItemListener(this, calendarDialog));

        findViewById(R.id.btnCancel).setOnClickListener(
                new AutoPickCancelListener(this, calendarDialog));
    }

    /**
     * Overrides onStart with an empty body and no call to the superclass method.
     */
    @Override
    protected void onStart() {
        // Do nothing
    }
}
