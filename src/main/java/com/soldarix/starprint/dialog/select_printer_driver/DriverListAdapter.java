/*
 * Supplies the driver list's row views: group rows show a group name and child rows show one print
 * device, each bound through the view's setupData.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.soldarix.core.print.list.SearchableExpandableAdapter;
import vn.soldarix.apf.sdk.PrintDevice;

class DriverListAdapter extends SearchableExpandableAdapter
{
	final SelectDriverDialog dialog;

	public DriverListAdapter(SelectDriverDialog dialog, Context context)
	{
		super(context);
		this.dialog = dialog;
	}

	@Override
	protected View createGroupView(View convertView, ViewGroup parent, final String groupName)
	{
		// A recycled view is rebound as it is; a new one is created only when the list passes
		// none.
		DriverGroupItemView view = (DriverGroupItemView) convertView;
		if (view == null)
		{
			view = new DriverGroupItemView(context);
		}

		view.setupData(groupName);

		return view;
	}

	@Override
	protected View createChildView(View convertView, ViewGroup parent, final PrintDevice childItem)
	{
		// Same reuse rule as group rows; the cast expects recycled child views to be
		// DriverChildItemView.
		DriverChildItemView view = (DriverChildItemView) convertView;
		if (view == null)
		{
			view = new DriverChildItemView(context);
		}

		view.setupData(childItem);

		return view;
	}

}
