/*
 * Binds ContactInfo items to ContactItemView rows, reusing the passed-in row when there is one.
 * Clearing also calls ContactItemView.releaseImageLoader before the list is emptied.
 */
package com.soldarix.contents.impl.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class ContactListAdapter extends ArrayAdapter<ContactInfo> {

    final ContactPickerDialog dialog;
    public ContactListAdapter(ContactPickerDialog dlg, Context context, List<ContactInfo> items)
    {
    	// Resource id 0 is never inflated, because getView builds its own rows.
    	super(context, 0, items);
        dialog = dlg;
    }    

    @Override
    public void clear() {
    	ContactItemView.releaseImageLoader();
    	super.clear();
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
    	// The cast holds because this adapter only ever creates ContactItemView rows.
    	ContactItemView itemView = (ContactItemView)view;
    	if(itemView == null)
    	{
    		itemView = new ContactItemView(getContext());
    	}

    	itemView.setContactItemInfo(getItem(position));
        return itemView;
    }
    
}
