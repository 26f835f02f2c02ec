/*
 * Makes the pager look endless by reporting loopFactor times the real tab count and mapping each
 * position back by modulo. For example, 3 tabs give 3000 pages, and position 1004 shows tab 1004 %
 * 3 = 2.
 */
package com.soldarix.starprint.tab;

public class InfiniteTabAdapter extends TabListAdapter {
	public static int loopFactor = 1000;
	
	// maps the virtual (looped) position onto the real tab list
	public BaseTab getLoopedTab(int position) {
		BaseTab item = null;
		if (tabs != null && tabs.size() != 0) {
			int index = position % tabs.size();
			item = tabs.get(index);
			if (item != null) {
				// The tab records the virtual position, and the empty updateIndices leaves it
				// unchanged.
				item.setTabIndex(position);
			}
		}
		return item;
	}
	@Override
	protected void updateIndices() {

	}
	
	@Override
	public Object getItem(int pos) {
		return getLoopedTab(pos);
	}
	
	@Override
	public int getCount() {
		return tabs != null? tabs.size() * loopFactor : 0;
	}

}
