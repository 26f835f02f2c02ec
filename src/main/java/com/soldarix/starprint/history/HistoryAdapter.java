/*
 * Supplies the history list's group and child rows. Each group row is picked by the job's kind.
 * NONE gives the tab's shared empty view, AD gives the held ad view if one is set, and any other
 * kind builds a new PrintHistoryGroupView bound to the tab's listeners. Children of NONE and AD
 * groups are the tab's footer view. attachAdView and moveAdToSecond swap the ad view, and they
 * also start refreshes or banner loads through the tab's shared fields.
 */
package com.soldarix.starprint.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.soldarix.core.print.job.JobKind;
import com.soldarix.core.print.job.PrintJob;
import com.soldarix.core.print.list.ItemGroups;
import com.soldarix.core.print.list.PrintListAdapter;

class HistoryAdapter extends PrintListAdapter {
	final HistoryTab tab;
	private View adView = null;
	
	public HistoryAdapter(HistoryTab tab, Context context, ItemGroups data) {
		super(context, data);
		this.tab = tab;
	}

	@Override
	protected View createGroupView(int groupPosition, View convertView,
			ViewGroup parent) {
		PrintJob item = getItemAt(groupPosition);
		View view;
		// convertView is never reused: each regular row is a new view, while placeholder rows
		// return the same shared instance each time.
		if (item.kind == JobKind.NONE) {
			view = tab.emptyView;
		} else if ((item.kind == JobKind.AD) && adView != null) {
			view = adView;
		} else {
			PrintHistoryGroupView groupView  = new PrintHistoryGroupView(context);
			groupView.bind(item, groupPosition, tab.jobActionListener, tab.ratingListener);
			view = groupView;
		}
		return view;
	}

	@Override
	protected View createChildView(int groupPosition, int childPosition,
			View convertView, ViewGroup parent) {
		PrintJob groupItem = getItemAt(groupPosition);
		View view;
		if ((groupItem != null) && ((groupItem.kind == JobKind.NONE) || (groupItem.kind == JobKind.AD))) {
			view = tab.footerView;
		} else {
			PrintJob childItem = getChildAt(groupPosition, childPosition);
			PrintHistoryChildView childView = new PrintHistoryChildView(context); 
			childView.bind(childItem, groupPosition);
			view = childView;
		}
		return view;
	}

	public void setAdView(View v) {
		adView = v;
	}
	
	public void attachAdView(View v) {
		if (v == null) {
			// A null view falls back to the placeholder layout and skips the refresh.
			adView = tab.adLayout;
		} else {
			adView = v;
			tab.needsRefresh = true;
			tab.refresh();
		}
	}
	
	public void moveAdToSecond() {
		tab.adManager.showAdPlaceholder(tab.adLayout);
		adView = tab.adLayout;
		tab.adManager.releaseAd(tab.adRequestId);
		tab.adRequestId = tab.adManager.loadBanner(tab.adManager.getCurrentAd(), adView, tab.adListener);
		notifyDataSetChanged();
	}
	public boolean hasJobs() {
		return !hasPlaceholder();
	}
}
