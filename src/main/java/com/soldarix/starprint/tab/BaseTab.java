/*
 * Base for the pages of the tab pager. It holds the owning activity, title, type, pager index and
 * a loading flag. startLoading sets the flag and tracks the tab with Analytics, and stopLoading
 * clears it; subclasses gate their work on isLoading. Toasts are forwarded to the activity's
 * showMessage.
 */
package com.soldarix.starprint.tab;

import android.widget.Toast;

import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.view.ActivityBoundView;

public abstract class BaseTab extends ActivityBoundView {
	protected String 	tabTitle = "";
	protected TabType	tabId	= TabType.UNKNOWN;
	/**
	 * -1 until a pager adapter assigns an index.
	 */
	protected int  		tabIndex = -1;
	private boolean		loading = false;
	
	private MainActivity 	activity;

	public BaseTab(MainActivity activity) {
		super(activity);
		this.activity = activity;
	}

	public BaseTab(MainActivity activity, TabType id) {
		this(activity);
		setTabId(id);
	}

	@Override
	public void showToast(int res_id, int type) {
		showToast(getStringRes(res_id), type);
	}

	@Override
	public void showToast(String str, int type) {
		try {
			// Exceptions from showMessage are swallowed, so a toast never throws to its caller.
			getMainActivity().showMessage(str, type);
		} catch (Exception e) {
		}
	}

	@Override
	public void showToast(String msg) {
		// The type defaults to Toast.LENGTH_SHORT.
		showToast(msg, Toast.LENGTH_SHORT);
	}
	
	public void onShown(boolean first) {}
	
	public void onHidden(boolean first) {}

	/**
	 * Called when the activity pauses. Unlike pause(), which ends the tab when the activity is
	 * destroyed, the tab stays usable; resume() follows when the activity comes back.
	 */
	public void onActivityPause() {}

	/**
	 * Called when the activity stops (leaves the screen).
	 */
	public void onActivityStop() {}
	
	public abstract void refresh();
	
	public void stopLoading() {
		loading = false;
	}
	
	public boolean isLoading() {
		return loading;
	}
	
	public MainActivity getMainActivity() {
		MainActivity current = this.activity;
		// Falls back to getActivity() when the stored activity is null.
		return current == null ? (MainActivity) getActivity() : current;
	}

	public TabType getTabId() {
		return tabId;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	public String getTabTitle() {
		return tabTitle;
	}
	
	public void startLoading(int tabId) {
		loading = true;
		Analytics.trackTab(getMainActivity(), this);
	}

	public void setTabId(TabType tabId) {
		this.tabId = tabId;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public void setTabTitle(String title) {
		this.tabTitle = title;
	}

}
