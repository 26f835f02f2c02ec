package com.soldarix.core.print.list;

import java.util.ArrayList;

/**
 * Container for dynamically storing paged printing items 
 * 
 * @param <T> : item type
 */
class PagedData<T> {
	final SearchableExpandableAdapter adapter;
	public ArrayList<String> groups = null;
	public ArrayList<ArrayList<T>> children = null;
	
	/**
	 * @param search owning adapter
	 */
	public PagedData(SearchableExpandableAdapter search) {
		// Both lists start empty and non-null, so callers can add to them without null checks.
		this.adapter = search;
		groups = new ArrayList<String>();
		children = new ArrayList<ArrayList<T>>();
	}
	
	/**
	 * @return whether this paged data is empty
	 */
	public boolean isEmpty() {
		// Groups and children are filled in step, one child list per group, so either list being
		// empty counts as empty.
		return (groups == null)
				|| (children == null)
				|| (groups.isEmpty())
				|| (children.isEmpty())
				;
	}
	
	/**
	 * Clear all the data
	 */
	public void clear() {
		if (groups != null) {
			groups.clear();
		}
		if (children != null) {
			children.clear();
		}
	}

}
