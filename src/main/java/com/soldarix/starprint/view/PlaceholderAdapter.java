/*
 * Spinner adapter whose list can include a placeholder item that shows in the closed spinner but
 * is hidden in the drop-down list. Both getView and getDropDownView fall back to the platform
 * spinner layouts when no layout is set, and build a fresh TextView through buildView, labelled by
 * toLabel. Null items are shown as the placeholder.
 */
package com.soldarix.starprint.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class PlaceholderAdapter<T> extends ArrayAdapter<T> {
	/**
	 * Compared with equals against each drop-down item; the constructor rejects null.
	 */
	protected T placeholder = null;
	/**
	 * -1 means no layout; getView then uses the platform spinner item layout.
	 */
	protected int layoutRes = -1;
	/**
	 * Stays -1 until setDropDownViewResource is called.
	 */
	protected int dropDownLayoutRes = -1;
	private LayoutInflater inflater = null;

	public PlaceholderAdapter(Context context, int resId, T placeholder) {
        super(context, resId);
        this.placeholder = placeholder;
        if(this.placeholder == null) {
        	throw new RuntimeException("Invalid empty item");
        }
        layoutRes = resId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	protected View buildView(int position, View convertView, ViewGroup parent, 
			int resId, int gravity, boolean dropDown) {
		T item = getItem(position);
		// A null entry is therefore rendered, and hidden in the drop-down, exactly like the
		// placeholder.
		if(item == null) item = placeholder;
		TextView textView = null;
		// Any item equal to the placeholder becomes a zero-height, GONE TextView in the drop-down,
		// so it takes no space in the open list.
		if(dropDown && item.equals(placeholder)) {
			textView = new TextView(getContext());
			textView.setHeight(0);
			textView.setVisibility(View.GONE);
		} else {
			// convertView is not reused; every call inflates anew, and the layout's root must be a
			// TextView for the cast to succeed.
			textView = (TextView) inflater.inflate(resId, parent, false);
			textView.setGravity(gravity);
            textView.setText(toLabel(item));
		}
        return textView;
	}

	/**
	 * Default label is toString; subclasses can override it for other text.
	 */
	protected String toLabel(T item) {
		return item.toString();
	}

	public void setPlaceholder(T placeholder) {
		this.placeholder = placeholder;
	}
	
	@Override public void setDropDownViewResource(int resource) {
		super.setDropDownViewResource(resource);
		dropDownLayoutRes = resource;
	}

	@Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if(dropDownLayoutRes < 0) dropDownLayoutRes = android.R.layout.simple_spinner_dropdown_item; 
        return buildView(position, convertView, parent, dropDownLayoutRes, Gravity.LEFT | Gravity.CENTER_VERTICAL, true);
	}

	@Override public View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
		if(layoutRes < 0) layoutRes = android.R.layout.simple_spinner_item; 
        return buildView(position, convertView, parent, layoutRes, Gravity.CENTER, false);
	}
}
