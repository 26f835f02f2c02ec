/*
 * Filters the adapter's full groups and children by a case-insensitive substring of each device
 * name, building a new PagedData that keeps only groups with matches. performFiltering runs off
 * the UI thread and returns null for blank input or no match; publishResults swaps that result
 * into the shown data or restores everything, then re-sorts when sort options exist.
 */
package com.soldarix.core.print.list;

import android.text.TextUtils;
import android.widget.Filter;

import com.soldarix.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

import vn.soldarix.apf.sdk.PrintDevice;

/**
 * Perform filtering 
 */
class SearchFilter extends Filter {
	
	final SearchableExpandableAdapter adapter;
	
	/**
	 * @param abtractAdapter
	 */
	SearchFilter(SearchableExpandableAdapter abtractAdapter) {
		this.adapter = abtractAdapter;
	}
	
	/**
	 * Invoked in a worker thread to filter the data according to the 
	 * constraints.
	 * 
	 * @param constraint: constraint used to filter the data
	 * @return the filtered data
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		LogUtil.logDebug(SearchableExpandableAdapter.TAG, "Filter request: " + constraint);
		if (TextUtils.isEmpty(constraint)) {
			return null;
		}
		
		if (adapter.groupTitles == null || adapter.children == null) {
			return null;
		}
		if ((adapter.groupTitles.isEmpty()) || adapter.children.isEmpty()){
			return null;
		}
		
		final PagedData<PrintDevice> filtered = new PagedData<PrintDevice>(
				adapter);
		// Each index i reads both lists, so children needs at least as many lists as groupTitles.
		int groupSize = adapter.groupTitles.size();
		
		// the constraint is matched literally as a substring
		final Pattern p = Pattern.compile(".*" + Pattern.quote(constraint.toString()) + ".*", Pattern.CASE_INSENSITIVE);
		String itemName = null;
		
		for (int i = 0; i < groupSize; ++i) {
			final ArrayList<PrintDevice> children = adapter.children.get(i);
			final ArrayList<PrintDevice> matchedItems = new ArrayList<PrintDevice>();
			if ((children == null) || (children.isEmpty())) {
				continue;
			}

			for (PrintDevice item : children) {
				if (item == null) {
					continue;
				}
				itemName = item.getName();
				if (TextUtils.isEmpty(itemName)) {
					continue;
				}
				if (p.matcher(itemName).matches()) {
					matchedItems.add(item);
				}
			}

			// Groups without a matching child are dropped, so filtered position k need not match
			// full index k.
			if (!matchedItems.isEmpty()) {
				filtered.groups.add(adapter.groupTitles.get(i));
				filtered.children.add(matchedItems);
			}
		}

		if (filtered.isEmpty()) {
			return null;
		}

		final FilterResults filterResults = new FilterResults();
		// Counts matching groups, not devices: two groups holding three matches in total give 2.
		filterResults.count = filtered.groups.size();
		filterResults.values = filtered;

		return filterResults;
	}

	/**
	 * Invoked in the UI thread to publish the filtering results in the user 
	 * interface.
	 * 
	 * @param constraint
	 * @param results
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (adapter.data == null) {
			return;
		}
		
		synchronized(adapter) {
			// Only the outer lists of the shown data are emptied, leaving groupTitles and children
			// intact.
			adapter.data.clear();

			if (results != null && results.values != null) {
				adapter.data = (PagedData<PrintDevice>) results.values;
			} else {
				// A non-empty constraint without a result leaves the list empty; only an empty one
				// restores all groups.
				if (!TextUtils.isEmpty(constraint)) {
					adapter.data.clear();
				} else {
					if (adapter.groupTitles != null) {
						adapter.data.groups.addAll(adapter.groupTitles);
					}
					if (adapter.children != null) {
						adapter.data.children.addAll(adapter.children);
					}
				}
			}
		}
		
		// When sort options are set, sortChildren re-sorts the new lists and notifies the view
		// itself.
		if (adapter.sortOptions == null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.sortChildren(adapter.sortOptions.sortKey,
								 adapter.sortOptions.ascending);
		}
		
	}
}
