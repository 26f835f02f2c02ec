/*
 * Adapts the maker labels for the DriverBrowser dropdown, replacing items the browser marks hidden
 * with zero-height invisible views so those rows vanish while every other item keeps its position
 * and id.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class DriverDropdownAdapter extends ArrayAdapter<String> {
	final DriverBrowser browser;

	DriverDropdownAdapter(DriverBrowser outlet, Context context, int resource, List<String> objects) {
		super(context, resource, objects);
		browser = outlet;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;
        
        // Position 0, the title, is always hidden; position 1 is shown only once the device info
        // carries an identity with a version.
        if (browser.shouldHideItem(position)) {
        	TextView tv = new TextView(getContext());
        	tv.setHeight(0);
        	tv.setVisibility(View.GONE);
            view = tv;
        } else {
            // Could re-use the convertView if possible, use setVisibility invisible/visible to avoid glitches.
            view = super.getDropDownView(position, null, parent);
        }
        
        return view;
	}

}
