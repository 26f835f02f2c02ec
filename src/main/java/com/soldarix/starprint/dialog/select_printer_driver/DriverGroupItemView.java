package com.soldarix.starprint.dialog.select_printer_driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.starprint.R;

/**
 * Simulates a group item on list view. This view represents a printer maker's name.
 */
public class DriverGroupItemView extends LinearLayout {
	/**
	 * Filled by initViews from the inflated group layout, which is attached to this view itself.
	 */
	private TextView titleView = null;

    public DriverGroupItemView(Context context) {
        super(context);
        
        initViews();
    }

    private void initViews() {
        LayoutInflater li = LayoutInflater.from(getContext());
        li.inflate(R.layout.select_driver_group_item_layout, this, true);
        
        titleView = (TextView) findViewById(R.id.title);
    }

    /**
     * Populates content on this item.
     * @param driverName manufacture name. No translation occurs on this name
     */
    public void setupData(String driverName) {
        // A null name clears the text, so a reused row keeps no earlier maker name.
        if (driverName == null) {
        	titleView.setText("");
        } else {
        	titleView.setText(driverName);
        }
    }

}
