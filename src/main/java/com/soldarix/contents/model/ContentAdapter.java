/*
 * Grid adapter over ContentInfo items. It builds one ContentItemView per position, keeps it in a
 * cache keyed by position, and sizes each item as a square fraction of the parent width.
 */
package com.soldarix.contents.model;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

public class ContentAdapter extends ArrayAdapter<ContentInfo> {
    
    /**
     * Views are reused by position rather than through convertView, so each position keeps its own
     * view once it is built.
     */
    private SparseArray<View> views = new SparseArray<View>();
    
    public ContentAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.views = new SparseArray<View>();
    }

    /**
     * Changes the shared ContentInfo objects in place; a view shows the change only when getView
     * binds it again.
     */
    public void clearTrialBadges() {
        int count = getCount();
        for (int i=0; i<count; i++) {
            ContentInfo info = getItem(i);
            info.isTrial = false;
        }
    }   
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = this.views.get(position);
		if (view == null) {
			view = new ContentItemView(getContext());
		}
		
		((ContentItemView) view).setContent(getItem(position));
		
		// set layout params
		int itemSize = parent.getWidth() / 3;
		// A parent 1080 pixels wide gives 360-pixel squares in portrait. In landscape, a parent
		// 1920 pixels wide gives 1920 / 5 = 384.
		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			itemSize = parent.getWidth() / 5;

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
		view.setLayoutParams(params);
		this.views.put(position, view);

		return view;
	}

}
