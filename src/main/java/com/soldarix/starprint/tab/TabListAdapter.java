/*
 * Serves a list of BaseTab views to a ViewPager, each tab being its own page view. Each add or
 * list replacement keeps tabIndex in step with list position. Pages are added to the pager when
 * instantiated and left in place by the empty destroyItem. No state is saved or restored.
 */
package com.soldarix.starprint.tab;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class TabListAdapter extends PagerAdapter {
	protected ArrayList<BaseTab>     tabs = new ArrayList<BaseTab>();
	
	public void addTab(BaseTab item) {
		if (item != null) {
			tabs.add(item);
			// Appended last, so its index is the new size minus one.
			item.setTabIndex(tabs.size()-1);
			notifyDataSetChanged();
		}
	}

	public void addTabAt(int pos, BaseTab item) {
		// Unlike addTab, a null item is inserted as is; later tabs shift, so every index is
		// renumbered.
		tabs.add(pos, item);
		updateIndices();
		notifyDataSetChanged();
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
	
	@Override
	public void restoreState(Parcelable p, ClassLoader cl) {
		
	}
	
	@Override
	public void startUpdate(View view) {
		
	}
	
	@Override
	public void finishUpdate(View view) {
		
	}


	@Override
	public Object instantiateItem(View container, int position) {
        // getTabAt gives null for out-of-range positions; then nothing is added and null is
        // returned.
        BaseTab item  = getTabAt(position);
        if (item != null) {
	        ViewPager pager = (ViewPager) container;
	        if (pager != null) {
	            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
	                    ViewGroup.LayoutParams.MATCH_PARENT, 
	                    ViewGroup.LayoutParams.MATCH_PARENT);
	            // detach the view from its current parent before adding it
	            if (item.getParent() != null) {
	                pager.removeView(item);
	            }
	            // Pages at or after the current item are appended; earlier ones go to child index
	            // 0.
	            if (pager.getCurrentItem() <= position) {
	            	pager.addView(item, params);
	            }
	            else {
	            	pager.addView(item, 0, params);
	            }
	        }
        }
        return item;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {

	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The tab view itself is the page key returned by instantiateItem.
		return view == object;
	}
	
	@Override
	public int getCount() {
		return tabs == null ? 0 : tabs.size();
	}
	
	public Object getItem(int pos) {
		// Negative or out-of-range positions give null instead of throwing.
		return tabs != null && pos >= 0 && pos < getCount() ? tabs.get(pos) : null;
	}
	

	
	public BaseTab getTabAt(int pos) {
		Object item = getItem(pos);
		if (item != null && item instanceof BaseTab) {
			return (BaseTab) item;
		}
		
		return null;
	}

	
	@Override
	public CharSequence getPageTitle(int position) {
		BaseTab tab = getTabAt(position);
		return tab != null ? tab.getTabTitle() : "";
	}
	
	protected void updateIndices() {
		if (tabs == null)
			return;
		
		int C = tabs.size();
		
		for (int i=0; i<C; i++) {
			BaseTab tab = tabs.get(i);
			if (tab != null) {
				// Null entries are skipped and keep no index.
				tab.setTabIndex(i);
			}
		}
	}

	public BaseTab findTab(TabType type) {
		// UNKNOWN, the BaseTab default, never matches; the first tab with the type wins.
		if (tabs == null || type == null || type == TabType.UNKNOWN)
			return null;
		
		Iterator<BaseTab> it = tabs.iterator();
		
		while (it.hasNext()) {
			BaseTab tab = it.next();
			if (tab != null && tab.getTabId() == type) {
				return tab;
			}
		}
		
		return null;
	}

	public void setTabs(ArrayList<BaseTab> tabsList) {
		// The given list is stored by reference; a null list makes getCount return 0.
		tabs = tabsList;
		updateIndices();
		notifyDataSetChanged();
	}

	public ArrayList<BaseTab> getTabs() {
		return tabs;
	}
	
}
