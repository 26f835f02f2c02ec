/*
 * Pairs print jobs in items with their child lists in groups, kept at matching indexes; isEmpty is
 * true if either list is null or empty.
 */
package com.soldarix.core.print.list;

import com.soldarix.core.print.job.PrintJob;

import java.util.ArrayList;

/**
 * Print jobs and the children list of each job. 
 */
public class ItemGroups {
	public ArrayList<PrintJob> items = new ArrayList<PrintJob>();
	public ArrayList<ArrayList<PrintJob>> groups = new ArrayList<ArrayList<PrintJob>>();
	
	public void clear() {
		items.clear();
		
		// Inner lists are emptied too, so any holder of one sees it cleared.
		for (ArrayList<PrintJob> list : groups) {
			list.clear();
		}
		groups.clear();
	}
	
	public boolean isEmpty() {
		return (items == null )
				|| items.isEmpty()
				|| (groups == null)
				|| groups.isEmpty()
				;
	}
}
