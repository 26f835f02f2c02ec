/*
 * Both a data change and an invalidation rebuild every child of the LinearListView through
 * fillFromAdapter.
 */
package com.soldarix.lib.view.linearlistview;

import android.database.DataSetObserver;

/**
 * Refills a LinearListView when its adapter's data changes.
 */
final class AdapterObserver extends DataSetObserver {

	final LinearListView view;

	AdapterObserver(LinearListView view) {
		this.view = view;
	}

	@Override
	public void onChanged() {
		view.fillFromAdapter();
	}

	@Override
	public void onInvalidated() {
		view.fillFromAdapter();
	}
}
