/*
 * List adapter for mail folders that shows each folder as a checkable text row and can return the
 * folder names as an array.
 */
package com.soldarix.contents.impl.gmail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.soldarix.lib.imap.MailFolder;
import com.soldarix.starprint.R;

import java.util.List;

public class FolderListAdapter extends ItemListAdapter<MailFolder> {
	public FolderListAdapter(Context context, List<MailFolder> items) {
		super(context, items);
	}

	/**
	 * Names come back in adapter order; an empty list gives null instead of an empty array.
	 */
	public String[] getFolderNames(){
		String[] anames = null;
		List<MailFolder> items = getItems();
		int len = items.size();
		if(items != null && len != 0){
			anames = new String[len];
			for(int i=0; i<len; ++i){
				anames[i] = items.get(i).getName();
			}
		}
		return anames;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		CheckedTextView view = null;
		MailFolder item = getItem(position);
		// Background, 20sp text and padding are applied only when a row is created; a recycled row
		// keeps that styling and only gets new text.
		if(convertView == null){
			view = new CheckedTextView(getContext());
			view.setBackgroundResource(R.drawable.background_mail_folder_item);
			view.setTextSize(20.0f);
			view.setPadding(30,20,5,20);
		}else{
			view = (CheckedTextView) convertView;
		}
		String label = item.getName();
		// INBOX in any casing is shown as Inbox; all other names appear unchanged.
		if("inbox".compareToIgnoreCase(label) == 0){
			label = "Inbox";
		}
		view.setText(label);
		return view;
	}
}
