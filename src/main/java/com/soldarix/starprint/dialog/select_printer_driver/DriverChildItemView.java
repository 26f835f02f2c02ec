package com.soldarix.starprint.dialog.select_printer_driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.starprint.R;

import vn.soldarix.apf.sdk.PrintDevice;

/**
 * Simulates a child item on list view. This view represents a printer driver name and generates
 * content by {@link PrintDevice} object.
 */
public class DriverChildItemView extends LinearLayout {
	/**
	 * Both views come from the inflated child layout. The constructor runs initViews first, so
	 * setupData always finds them set.
	 */
	private TextView nameView = null;
	private ImageView rateView = null;
	
    public DriverChildItemView(Context context) {
        super(context);
        
        initViews();
    }

    private void initViews() {
        LayoutInflater li = LayoutInflater.from(getContext());
        li.inflate(R.layout.select_driver_child_item_layout, this, true);
        
        nameView = (TextView) findViewById(R.id.driver_name);
        rateView = (ImageView) findViewById(R.id.rate);
    }

    /**
     * Populates content on this item.
     * @param driver print device to be displayed
     */
    public void setupData(PrintDevice driver) {
        // A null driver clears the name text.
        if (driver == null) {
        	nameView.setText("");
        	rateView.setImageDrawable(null);
        	rateView.setBackgroundResource(0);
        } else {
        	nameView.setText(driver.getName());
			if (driver.isOnlineRender()) {	// online render drivers get their own icon
				rateView.setBackgroundResource(R.drawable.ic_driver_online_render);
			} else {
				// Rating 1 maps to not working, 2 to fine and 3 to excellent. Zero, negative or
				// anything above 3 keeps the unknown icon.
				int rate = driver.getRating();
				int resId = R.drawable.ic_rate_driver_unknow;
				switch (rate) {
					case 1:
						resId = R.drawable.ic_rate_driver_notwork;
						break;
		
					case 2:
						resId = R.drawable.ic_rate_driver_fine;
						break;
		
					case 3:
						resId = R.drawable.ic_rate_driver_excellence;
						break;
				}
				
				// The icon is set as the view's background, not its image content.
				rateView.setBackgroundResource(resId);
			}
        }
    }

}
