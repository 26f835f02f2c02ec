/*
 * Adapter that shows mail messages as rows with subject, sender name and formatted date.
 */
package com.soldarix.contents.impl.gmail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldarix.lib.imap.MailMessage;
import com.soldarix.starprint.R;

import java.util.List;

public class MailListAdapter extends ItemListAdapter<MailMessage> {

	public MailListAdapter(Context context, List<MailMessage> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		MailItemViewHolder holder = null;
		// A new row is inflated and its views are cached in a holder stored as the view's tag; a
		// recycled row reads that holder back.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater
					.inflate(R.layout.item_mail_list, null);

			holder = new MailItemViewHolder(this);
			holder.subjectView = (TextView) view
					.findViewById(R.id.text_subject);
			holder.fromView = (TextView) view.findViewById(R.id.text_from);
			holder.timeView = (TextView) view.findViewById(R.id.text_time);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MailItemViewHolder) view.getTag();
		}
		MailMessage item = getItem(position);
		String text = item.getSubject();
		// A null subject, sender or date is shown as empty text.
		holder.subjectView.setText(text != null ? text : "");
		text = item.getFrom();
		StringBuilder sb = new StringBuilder(text!=null?text:"");
		// strip the address part of the sender
		int pos = sb.lastIndexOf("<");
		if(pos != -1){
			sb.delete(pos, sb.length());
		}
		holder.fromView.setText(sb);
		text = item.formatDate();
		holder.timeView.setText(text != null ? text : "");
		return view;
	}
}
