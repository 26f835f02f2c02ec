/*
 * Runs one driver search through the printing manager and groups the found devices by group name
 * for the dialog's expandable list. doInBackground searches and fills groupNames and groupDrivers,
 * and onPostExecute then shows the dialog, picks its view state and hands the groups to the
 * adapter. The group lists are never cleared, so each task serves a single search.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;
import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.PrintDevice;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Search task
 */
class DriverSearchTask extends ParallelTask<ApfPackageInfo, Void, ArrayList<PrintDevice>>
{
	final SelectDriverDialog dialog;

	/**
	 * Parallel lists: groupNames.get(i) names the devices in groupDrivers.get(i).
	 */
	ArrayList<String> groupNames = new ArrayList<String>();
	ArrayList<ArrayList<PrintDevice>> groupDrivers = new ArrayList<ArrayList<PrintDevice>>();

	private int searchType = -1;

	public DriverSearchTask(SelectDriverDialog dialog, int type)
	{
		super();
		this.dialog = dialog;
		searchType = type;
	}


	@Override
	protected ArrayList<PrintDevice> doInBackground(ApfPackageInfo... params)
	{
		return searchDrivers(params);
	}

	protected ArrayList<PrintDevice> searchDrivers(ApfPackageInfo... params)
	{
		// Exactly one package info is required; anything else logs and yields a null result.
		if (params == null || params.length != 1)
		{
			LogUtil.logError(SelectDriverDialog.LOG_TAG, "Invalid search params");
			return null;
		}

		ApfPackageInfo pi = params[0];
		ArrayList<PrintDevice> dlist = dialog.printingManager.searchDrivers(pi, searchType);

		if (dlist != null)
		{
			/*Organize results*/
			@SuppressWarnings("serial")
			Hashtable<String, ArrayList<PrintDevice>> drvGroups = new Hashtable<String, ArrayList<PrintDevice>>();

			// Groups keep first-seen order, e.g. A in X, B in Y, C in X give names [X, Y] and
			// drivers [[A, C], [B]].
			for (PrintDevice drv : dlist)
			{
				String groupName = drv.getGroupName();
				ArrayList<PrintDevice> drivers = drvGroups.get(groupName);

				if (drivers == null)
				{
					drivers = new ArrayList<PrintDevice>();
					drvGroups.put(groupName, drivers);

					groupDrivers.add(drivers);
					groupNames.add(groupName);
				}

				drivers.add(drv);
			}
		}

		return dlist;
	}

	@Override
	protected void onPostExecute(ArrayList<PrintDevice> result)
	{
		handleResults(result);
	}

	protected void handleResults(ArrayList<PrintDevice> result)
	{
		super.onPostExecute(result);
		dialog.show();
		// A null or empty result uses state 3 (error with content), otherwise state 2 (content
		// only).
		if (result == null || result.isEmpty())
		{
			/*Error message together with driver content*/
			dialog.setViewState(3);
		}
		else
		{
			/*Driver content only*/
			dialog.setViewState(2);
		}
		/*Update driver list view*/
		dialog.driverAdapter.setData(groupNames, groupDrivers);
		// A lone group is expanded so its drivers show without a tap.
		if (groupNames.size() == 1) dialog.driverListView.expandGroup(0);
		/*Reset list header*/
		dialog.driverListHeader.resetSort();
	}
}
