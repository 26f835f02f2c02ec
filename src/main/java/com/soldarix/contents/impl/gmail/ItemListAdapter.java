/*
 * Base list adapter over a List it keeps as given, with helpers to add, insert, remove and sort
 * items; subclasses supply getView. The list may be null when passed in, so each adding method
 * creates an ArrayList first and the reading methods treat null as empty. None of the mutators
 * call notifyDataSetChanged, so callers refresh the view themselves.
 */
package com.soldarix.contents.impl.gmail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {

	private List<T> items;
	private Context context;

	public ItemListAdapter(Context context) {
		super();
		this.context = context;
		items = new ArrayList<T>();
	}

	/**
	 * Uses the given list directly, so changes made through the adapter show in the caller's list
	 * and the other way round; it may be null.
	 */
	public ItemListAdapter(Context context, List<T> items) {
		this.items = items;
		this.context = context;
	}

	public void clear() {
		if (items != null) {
			items.clear();		
		}
	}
	
	/**
	 * Out-of-range indexes and a null list are ignored by swallowing the exception.
	 */
	public void removeAt(int index) {
		try {
			items.remove(index);
		} catch (Exception e) {}
	}

	public void removeItem(T object) {
		try {
			items.remove(object);
		} catch (Exception e) {
		}
	}

	public void addAll(Collection<? extends T> newItems) {
		if (newItems != null && !newItems.isEmpty()) {			
			if (items == null) {
				items = new ArrayList<T>();
			}
			items.addAll(newItems);
		}

	}

	/**
	 * Inserts in order starting at location, so [A,B] with [X,Y] at 1 becomes [A,X,Y,B]; a
	 * location outside 0 to size adds nothing.
	 */
	public void insertAll(Collection<? extends T> newItems, int location) {
		if (newItems != null && !newItems.isEmpty()) {
			if (items == null) {
				items = new ArrayList<T>();
			}
			if (location >= 0 && location <= items.size()) {
				for (T item : newItems) {
					items.add(location++, item);
				}
			}
		}
	}
	
	public void insertArray(T[] newItems, int location) {
		if (newItems != null && newItems.length != 0) {
			if (items == null) {
				items = new ArrayList<T>();
			}
			if (location >= 0 && location <= items.size()) {
				for (T item : newItems) {
					items.add(location++, item);
				}
			}
		}
	}

	/**
	 * Unlike addItem, refuses null; a bad location is caught and reported as false.
	 */
	public boolean insertItem(int location, T newItem) {
		boolean ret = false;
		
		if (newItem != null) {
			if (items == null) {
				items = new ArrayList<T>();
			}

			try {
				items.add(location, newItem);
				ret = true;
			} catch (Exception e) {
			}
		}
		
		return ret;
	}

	/**
	 * Returns false and leaves the order unchanged when either the comparator or the list is null.
	 */
	public boolean sort(Comparator<? super T> compare) {
		boolean ret = false;
		
		if (compare != null && items != null) {
			Collections.sort(items, compare);
			ret = true;
		}
		
		return ret;
	}
	
	public Context getContext() {
		return context;
	}

	public boolean addItem(T object) {
		boolean ret = false;
		if (items == null) {
			items = new ArrayList<T>();
		}

		try {
			items.add(object);
			ret = true;
		} catch (Exception e) {
		}
		
		return ret;
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		int ret = 0;
		if (items != null) {
			ret = items.size();
		}

		return ret;
	}

	/**
	 * Returns null instead of throwing for a null or empty list or an out-of-range position.
	 */
	@Override
	public T getItem(int position) {
		T ret = null;
		if (items != null && !items.isEmpty()) {
			try {
				ret = items.get(position);
			} catch (Exception e) {
			}
		}

		return ret;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView,
			ViewGroup parent);
}
