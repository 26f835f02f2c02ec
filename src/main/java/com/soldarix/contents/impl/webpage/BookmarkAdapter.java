/*
 * Feeds bookmark rows into the bookmark dialog's list. getView fills one BookmarkItemView per
 * position from the list given to the constructor, and BookmarkDialog passes its own bookmark list
 * there rather than a copy. After release the adapter reports zero rows and holds no items, so it
 * is not reused.
 */
package com.soldarix.contents.impl.webpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Bookmark adapter for list view in Bookmark dialog
 * 
 * 
 */
public class BookmarkAdapter extends BaseAdapter {
	private ArrayList<BookmarkItem> items = new ArrayList<BookmarkItem>();

	private Context context;

	/**
	 * Adapter constructor
	 * 
	 * @param context
	 *            Parent context
	 * @param items
	 *            Collection of bookmarks, do not assign null collection or
	 *            adapter will NOT work properly
	 */
	public BookmarkAdapter(Context context,
			ArrayList<BookmarkItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * Recycles each item's bitmap and empties the list. Any owner holding the same list sees it
	 * empty afterwards.
	 */
	public void release() {
		context = null;
		if (items != null) {
			for (BookmarkItem item : items) {
				if (item != null) {
					item.release();
				}
			}
			items.clear();
			items = null;
		}
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions that are negative or past the end give null rather than an exception.
		if (items == null || position < 0) {
			return null;
		}
		if (items == null || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookmarkItemView itemView = null;
		if (convertView == null) {
			itemView = new BookmarkItemView(context);
		} else {
			// Reused rows are cast back, so every row this adapter hands out has to be a
			// BookmarkItemView.
			itemView = (BookmarkItemView) convertView;
		}
		itemView.setBookmarkInfo(items.get(position));
		return itemView;
	}
}
