package com.soldarix.core.print.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.soldarix.core.print.job.JobKind;
import com.soldarix.core.print.job.PrintJob;

import java.util.ArrayList;

/**
 * Expandable list adapter for print jobs, each job being a group
 * with its own list of children.
 */

public abstract class PrintListAdapter extends BaseExpandableListAdapter {
	protected Context context = null;
	/**
	 * Stays null until setData receives a valid ItemGroups. Several getters rely on a caught
	 * exception for that case.
	 */
	private ItemGroups data = null;
	
	public PrintListAdapter(Context context, ItemGroups items) {
		this.context = context;
		setData(items);
	}
	
	/**
	 * @param pageNo group position
	 * @param convertView recycled view for displaying item in this page
	 * @param parent interred view parent
	 * @return desired view
	 */
	protected abstract View createGroupView(int pageNo,
											View convertView,
										    ViewGroup parent);
	
	/**
	 * @param pageNo group position
	 * @param pageItemIdx child position in the group
	 * @param convertView recycled view for displaying item chidlren
	 * @param parent interred view parent
	 * @return desired view
	 */
	protected abstract View createChildView(int pageNo, int pageItemIdx,
											View convertView,
										    ViewGroup parent);
	
	
	public ItemGroups getData() {
		return data;
	}

	/**
	 * @return item at position
	 */
	public PrintJob getItemAt(final int pageNo) {
		// Also covers null data, because getGroupCount then returns 0.
		if (pageNo < 0 || pageNo >= getGroupCount() ) {
			return null;
		}
		return data.items.get(pageNo);
	}
	
	/**
	 * Matches on the jobInfo id. Items without jobInfo are skipped, and the first match wins.
	 */
	private synchronized PrintJob findItem(final long countId) {
		if (data == null || data.isEmpty()) {
			return null;
		}
		
		for (PrintJob item :  data.items) {
			if (item == null || item.jobInfo == null) {
				continue;
			}
			if (item.jobInfo.getId() == countId) {
				return item;
			}
		}
		
		return null;
	}
	
	public synchronized void refreshItem(final long countId) {
		final PrintJob item = findItem(countId);
		if (item == null) {
			return;
		}
		
		// If refresh throws, the exception is swallowed and no change is notified.
		try {
			item.jobInfo.refresh();
			notifyDataSetChanged();
		} catch (Exception e) {
		}
	}
	
	public synchronized void setData(ItemGroups pg) {
		 // pg and both of its lists must be non-null. Otherwise nothing changes and no
		 // notification is sent.
		 boolean ok = pg != null 
					&& pg.items != null
					&& pg.groups != null;
		 if (ok) {
			 if (data == null) {
				 data = new ItemGroups();
			 }
			 // The previous lists, including every inner child list, are emptied before the new
			 // lists are taken by reference.
			 data.clear();
			 data.items = pg.items;
			 data.groups = pg.groups;
		 }
		 if (ok) {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * @param pageNo position of the item
	 * @param copies value to set
	 */
	public synchronized boolean setItemCopies(final int pageNo,
										  final int copies) {
		// Null data or an out-of-range position makes this return false instead of throwing.
		PrintJob item = null;
		try {
			item = data.items.get(pageNo);
		} catch (Exception e) {
		}
		
		if (item == null) {
			return false;
		}
		item.jobId = copies;
		// Clearing done lets getSelectedItems return this item again.
		item.done = false;
		notifyDataSetChanged();

		return true;
	}
	
	/**
	 * @param item item to be removed
	 */
	public synchronized boolean removeItem(final PrintJob item) {
		if (item == null || item.jobInfo == null) {
			return false;
		}
		if (data == null || data.isEmpty()) {
			return false;
		}

		final int itemCount = data.items.size();
		int i = 0;
		long countId = item.jobInfo.getId();
		// AD and NONE entries are skipped and never matched by id.
		for (i = 0; i < itemCount; ++i) {
			JobKind kind = data.items.get(i).kind;
			if (kind == JobKind.AD || kind == JobKind.NONE) {
				continue;
			}
			
			if (countId == data.items.get(i).jobInfo.getId()) {
				break;
			}
		}
		// i equals itemCount only when no entry matched.
		if (i == itemCount) {
			return false;
		}

		boolean ok = false;
		try {
			// items and groups are parallel lists, so both are removed at the same index to stay
			// aligned.
			data.items.remove(i);
			data.groups.remove(i);
			final ArrayList<PrintJob> pageItems = data.items;
			// When nothing or only an ad remains, a NONE entry with an empty child list is
			// appended, which hasPlaceholder then reports.
			if (pageItems.size() == 0
					|| (pageItems.size() == 1 && pageItems.get(0).kind == JobKind.AD)) {
				final ArrayList<PrintJob> pageItemList = new ArrayList<PrintJob>();
				final PrintJob specialItem = new PrintJob();
				specialItem.kind = JobKind.NONE;
				data.items.add(specialItem);
				data.groups.add(pageItemList);
			}
			// Runs after the placeholder is added. For example, [AD, NONE] becomes [NONE, AD].
			moveAdToSecond();
			notifyDataSetChanged();
			ok = true;
			
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}
	
	/**
	 * Swaps the first AD entry into position 1 in both parallel lists. For example, [A, B, AD]
	 * becomes [A, AD, B]. Lists with fewer than two items stay unchanged.
	 */
	private void moveAdToSecond() {
		final int pageItemsSize = data.items.size();
		if (pageItemsSize < 2) {
			return;
		}

		int adItemIdx = -1;
		for (int i = 0; i < pageItemsSize; ++i) {
			if (data.items.get(i).kind == JobKind.AD) {
				adItemIdx = i;
				break;
			}
		}

		if (adItemIdx == -1 || adItemIdx == 1) {
			return;
		}

		PrintJob p1 = data.items.get(adItemIdx);
		ArrayList<PrintJob> pList = data.groups.get(adItemIdx);
		data.items.set(adItemIdx, data.items.get(1));
		data.groups.set(adItemIdx, data.groups.get(1));
		data.items.set(1, p1);
		data.groups.set(1, pList);
	}
	
	/**
	 * Item in a group 
	 */
	public PrintJob getChildAt(int pageNo, int pageItemIdx) {
		PrintJob item = null;
		try {
			item = data.groups.get(pageNo).get(pageItemIdx);
		} catch (Exception e) {
		}
		return item;
	}
	
	/**
	 * Get all items selected for printing (items with copies count)
	 */
	public synchronized ArrayList<PrintJob> getSelectedItems() {
		// Returns null, never an empty list, when no item qualifies.
		if (data == null || data.isEmpty()) {
			return null;
		}
		
		ArrayList<PrintJob> items = new ArrayList<PrintJob>();
		for (PrintJob p : data.items) {
			if (p.done || (!p.hasJobId())) {
				continue;
			}
			items.add(p);
		}
		return items.isEmpty() ? null : items;
	}
	
	/**
	 * Whether any item is ready for printing 
	 */
	public synchronized boolean hasPrintableItems() { 
		if (data == null || data.isEmpty()) {
			return false;
		}
		
		for (PrintJob item : data.items) {
			// An AD entry counts only when it has jobInfo, because null jobInfo is skipped first.
			if (item.jobInfo == null) {
				continue;
			}
			
			if (item.kind == JobKind.AD) {
				return true;
			}

			int status = item.jobInfo.getStatus();
			if (status == 1 || status == 4) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @return empty list notification flag
	 */
	protected boolean hasPlaceholder() {
		// data must already be set.
		boolean had = false;
		for (PrintJob item : data.items) {
			if (item == null) {
				continue;
			}
			if (item.kind == JobKind.NONE) {
				had = true;
				break;
			}
		}
		return had;
	}
	
	/** {@inheritDoc}*/
	@Override
	public Object getChild(int pageNo, int pageItemIdx) {
		return getChildAt(pageNo, pageItemIdx);
	}
	
	/** {@inheritDoc} there is no unique identifier for children */
	@Override
	public long getChildId(int pageNo, int pageItemIdx) {
		return pageItemIdx;
	}
	
	/** {@inheritDoc} */
	@Override
	public View getChildView(int pageNo, int pageItemIdx,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		return createChildView(pageNo, pageItemIdx, convertView, parent);
	}

	/** {@inheritDoc} */
	@Override
	public int getChildrenCount(int pageNo) {
		int size = 0;
		try {
			 // Null data or an out-of-range position gives 0.
			 size = data.groups.get(pageNo).size();
		} catch (Exception e) {
			
		}
		return size;
	}

	/** {@inheritDoc} */
	@Override
	public Object getGroup(int pageNo) {
		return getItemAt(pageNo);
	}

	/** {@inheritDoc} */
	@Override
	public int getGroupCount() {
		int size = 0;
		try {
			 size = data.items.size();
		} catch (Exception e) {
			
		}
		return size;
	}

	/** {@inheritDoc} there is no unique identifier for pages */
	@Override
	public long getGroupId(int pageNo) {
		return pageNo;
	}
	
	/** {@inheritDoc} */
	@Override
	public View getGroupView(int pageNo,
							 boolean isExpanded, View convertView, ViewGroup parent) {
		return createGroupView(pageNo, convertView, parent);
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean isChildSelectable(int childPosition, int groupPosition) {
		return true;
	}
	
}
