package com.soldarix.core.print.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.soldarix.core.print.job.OnlineDriver;

import java.util.ArrayList;

/**
 * List adapter for online drivers, unique by session id.
 */

public abstract class PrintItemAdapter extends ArrayAdapter {
	/**
	 * @param pos position of the item
	 * @param convertView recycled view for displaying the item
	 * @param parent interred view parent
	 * @param item content to display
	 * @return desired view
	 */
	protected abstract View createView(int pos,
											View convertView,
										    ViewGroup parent, OnlineDriver item);
	
	public PrintItemAdapter(Context context, int textViewResourceId, ArrayList<OnlineDriver> items) {
		// The adapter starts with no items. setItems uses super.add, so duplicate session ids in
		// the given list are kept.
		super(context, textViewResourceId);
		setItems(items);
	}
	
	private OnlineDriver findByKey(String sessionId) {
		if (sessionId == null) {
			return null;
		}
		
		// The same monitor as addIfAbsent, so lookups and inserts do not interleave.
		synchronized(PrintItemAdapter.this) {
			final int count =getCount();
			OnlineDriver item = null;
			for (int i = 0; i < count; ++i) {
				item = (OnlineDriver) getItem(i);
				if (item == null) {
					continue;
				}
				// A stored item with a null session id never matches.
				if (sessionId.equals(item.getSessionId())) {
					return item;
				}
			}
		}
		return null;
	}
	
	/**
	 * Refresh the item values in the group with same session id 
	 * @param item
	 */
	public void updateItem(OnlineDriver item) {
		if (item == null) {
			return;
		}
		
		OnlineDriver existingItem = findByKey(item.getSessionId());
		if (existingItem == null) {
			return;
		}
		
		// ArrayAdapter.notifyDataSetChanged turns auto-notify back on, so this sends one
		// notification and restores the default.
		setNotifyOnChange(false);
		existingItem.setActive(item.isActive());
		notifyDataSetChanged();
	}
	
	/**
	 * Set tems to list 
	 * @param items
	 */
	public void setItems(ArrayList<OnlineDriver> items) {
		setNotifyOnChange(false);
		// A null list leaves the contents as they are but still notifies.
		if (items != null) {
			
			clear();
			for (OnlineDriver item : items) {
				super.add(item);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Add item to list 
	 * @param item
	 */
	@Override
	public void add(Object item) {
		// Goes through addIfAbsent, so an item whose session id is already present is dropped. A
		// non-OnlineDriver object throws ClassCastException.
		addIfAbsent((OnlineDriver) item);
	}
	
	/**
	 * Add item to list  
	 * @param item
	 */
	public synchronized void addIfAbsent(OnlineDriver item) {
		if (item == null) {
			return;
		}
		
		// findByKey returns null for a null session id, so such items are always added.
		OnlineDriver existingItem = findByKey(item.getSessionId());
		if (existingItem != null) {
			return;
		}
		
		super.add(item);
	}
	
	/** {@inheritDoc} */
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		return createView(position, converView, parent, (OnlineDriver) getItem(position));
	}
	
}
