package com.soldarix.core.print.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;

import com.soldarix.core.print.job.PrinterSortComparator;
import com.soldarix.core.print.job.PrinterSortOption;

import java.util.ArrayList;
import java.util.Collections;

import vn.soldarix.apf.sdk.PrintDevice;

/**
 * Expandable list adapter whose children can be filtered by name.
 * 
 * Filtering is done by {@link SearchFilter}, which fills {@link #data}
 * from {@link #groupTitles} and {@link #children}.
 */
public abstract class SearchableExpandableAdapter extends BaseExpandableListAdapter
									   implements Filterable {
	/**
	 * Debugging tag 
	 */
	static final String TAG = SearchableExpandableAdapter.class.getSimpleName();
	
	/**
	 * Application context 
	 */
	protected Context context = null;
	
	/**
	 * Container for storing the shown (possibly filtered) contents
	 */
	PagedData<PrintDevice> data;
	
	/**
	 * Container for storing all group titles.
	 * The titles are filtered together with {@link #children}
	 * to fill the {@link #data} container.  
	 */
	ArrayList<String> groupTitles = new ArrayList<String>();
	
	/**
	 * Sort options 
	 */
	PrinterSortOption sortOptions = null;
	
	/**
	 * All children lists, one per group title.
	 */
	ArrayList<ArrayList<PrintDevice>> children
				= new ArrayList<ArrayList<PrintDevice>>();

	/**
	 * Reference to the filter which would be used to perform filtering. 
	 */
	private SearchFilter filter = new SearchFilter(SearchableExpandableAdapter.this);
		
	public SearchableExpandableAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Create view for the group 
	 * @param convertView : a view to recycle
	 * @param parent : view's parent
	 * @param title : text for display
	 * @return desired view for the group
	 */
	protected abstract View createGroupView(View convertView, ViewGroup parent,
										    String title);
	
	/**
	 * Create view for a child in the list
	 * @param convertView : a view to recycle
	 * @param parent : view's parent
	 * @param item : data for displaying on the view
	 * @return desired view for the child item
	 */
	protected abstract View createChildView(View convertView, ViewGroup parent,
										    PrintDevice item);
	
	/**
	 * @param groupPosition
	 * @param childPosition
	 * @return Child item at given index
	 */
	public PrintDevice getChildItem(int groupPosition, int childPosition) {
		return (PrintDevice) getChild(groupPosition, childPosition);
	}
	
	/**
	 * Remember the sort options and sort the children of every group.
	 * @param sortKey
	 * @param ascending
	 */
	public synchronized void sortChildren(int sortKey, boolean ascending) {
		// The options are created once and kept, so publishResults can apply the same order again
		// after every filter pass.
		if (sortOptions == null) {
			sortOptions = new PrinterSortOption();
		}
		
		// The options are stored before the data check, so a call made before any data exists
		// still sets the order used after the next filter publish.
		sortOptions.sortKey = sortKey;
		sortOptions.ascending = ascending;
		PrinterSortComparator sortComparator = new PrinterSortComparator(sortOptions);
		
		if (data == null || data.children == null) {
			return;
		}
		
		// Sorting happens in place. After setData these are the same list objects held in
		// children, so the source lists are reordered too.
		for (ArrayList<PrintDevice> childList : data.children) {
			if (childList == null || childList.isEmpty()) {
				continue;
			}
			Collections.sort(childList, sortComparator);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Clear and set the list with new data 
	 * @param groups group titles
	 * @param childList children lists, one per group title
	 */
	public void setData(ArrayList<String> groups,
					    ArrayList<ArrayList<PrintDevice>> childList) {
		// Both lists are kept by reference, not copied, and the filter reads them later. Null is
		// accepted and gives no groups or no children.
		groupTitles = groups;
		children = childList;
		
		if (data == null) {
			data = new PagedData<PrintDevice>(SearchableExpandableAdapter.this);
		}
		// The same PagedData instance is reused, so it is emptied first and repeated calls replace
		// the contents instead of appending.
		data.clear();
		if (groupTitles != null) {
			data.groups.addAll(groupTitles);
		}
		if (children != null) {
			data.children.addAll(children);
		}
		
		notifyDataSetChanged();
	}
	
	/** {@inheritDoc} */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (data == null || data.children == null) {
			return null;
		}
		// Both positions must be in range. Only a missing container returns null.
		return data.children.get(groupPosition).get(childPosition);
	}
	
	/** {@inheritDoc} there is no unique identifier for children */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	/** {@inheritDoc} */
	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		return createChildView(convertView, parent,
							   getChildItem(groupPosition, childPosition));
	}

	/** {@inheritDoc} */
	@Override
	public int getChildrenCount(int groupPosition) {
		if (data == null || data.children == null) {
			return 0;
		}
		return data.children.get(groupPosition).size();
	}
	
	/** {@inheritDoc} */
	@Override
	public Filter getFilter() {
		return filter;
	}
	
	/** {@inheritDoc} */
	@Override
	public Object getGroup(int groupPosition) {
		// getGroupCount returns 0 when data is null, so this range check also covers a missing
		// container.
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return null;
		}
		return data.groups.get(groupPosition);
	}

	/** {@inheritDoc} */
	@Override
	public int getGroupCount() {
		if (data == null || data.groups == null) {
			return 0;
		}
		return data.groups.size();
	}

	/** {@inheritDoc} 
	 *  there is no unique identifier for pages */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/** {@inheritDoc} */
	@Override
	public View getGroupView(int groupPosition,
							 boolean isExpanded, View convertView, ViewGroup parent) {
		// getGroup returns null for an out-of-range position, so createGroupView can receive a
		// null title.
		final View view = createGroupView(convertView, parent, (String) getGroup(groupPosition));
		
		// A lone group is expanded each time its view is drawn. The parent must be an
		// ExpandableListView or the cast throws.
		if (groupPosition == 0 && getGroupCount() == 1) {
			((ExpandableListView) parent).expandGroup(0);
		}
		return view;
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasStableIds() {
		// row ids are positions, so they change when the data changes
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}



}
