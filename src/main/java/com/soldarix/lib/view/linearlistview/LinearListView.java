package com.soldarix.lib.view.linearlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout holding one child per item of its ListAdapter, for short lists that must not
 * scroll on their own. The children are built again whenever the adapter's data changes.
 */
public class LinearListView extends LinearLayout {

	private ListAdapter adapter;
	private final AdapterObserver observer = new AdapterObserver(this);

	public LinearListView(Context context) {
		super(context);
	}

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fillFromAdapter();
	}

	void fillFromAdapter() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
