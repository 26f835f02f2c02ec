/*
 * Header row that sorts the children of a SearchableExpandableAdapter when a column is clicked,
 * flipping between ascending and descending on each click. Clicks do nothing until
 * setDriverAdapter has supplied a non-empty adapter. The last direction for each sort group is
 * kept in sortStates, and resetSort clears it and replays a click so the manufacturer column is
 * sorted ascending again.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldarix.core.print.list.SearchableExpandableAdapter;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;

public class DriverListHeader extends LinearLayout implements View.OnClickListener {
	private static final String TAG = DriverListHeader.class.getSimpleName();
    
    private SearchableExpandableAdapter driverAdapter = null;       // for callback
    /**
     * Maps a sort group (0 manufacturer, 1 rating) to whether its last sort was ascending; a
     * missing key reads as false.
     */
    private SparseBooleanArray sortStates = new SparseBooleanArray();
    
    public DriverListHeader(Context context) {
        super(context);
        initViews(context);
    }

    public DriverListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DriverListHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.driver_list_header, this, true);
        
        int[] clickable = {
        	R.id.drv_header_manufacture
        };
        for (int id : clickable) {
        	findViewById(id).setOnClickListener(this);
        }
    }
    
    public void resetSort() {
    	View view = findViewById(R.id.drv_header_manufacture);
    	sortStates.clear();	// reset all sort
    	// performClick runs onClick directly, so with the states cleared the group 0 sort comes
    	// out ascending; if the adapter is null or empty this does nothing.
    	view.performClick();	// simulate a click to reset
    }

	@Override
	public void onClick(View view) {
		if (driverAdapter == null || driverAdapter.isEmpty()) {	// nothing to sort
			return;
		}

		ImageView iconView = null;
		int sortGroup;
		switch (view.getId()) {
			case R.id.drv_header_manufacture:
				iconView = (ImageView) findViewById(R.id.drv_manufacture_icon);
				sortGroup = 0;
				break;
				
			case R.id.drv_header_rating:
				iconView = (ImageView) findViewById(R.id.drv_rating_icon);
				sortGroup = 1;
				break;
				
			default:
				sortGroup = -1;
		}
		
		if (sortGroup == -1) {
			LogUtil.logError(TAG, "Invalid target");
			return;
		}
		
		// Example: the first click on group 0 reads false, so ascending is true and true is
		// stored; the next click reads true and sorts descending.
		Boolean ascending = !sortStates.get(sortGroup);
		driverAdapter.sortChildren(sortGroup, ascending);
		sortStates.put(sortGroup, ascending);
		iconView.setImageResource(!ascending ? R.drawable.ic_sort_asc : R.drawable.ic_sort_desc);
	}

	public void setDriverAdapter(SearchableExpandableAdapter adapter) {
		this.driverAdapter = adapter;
	}

}
