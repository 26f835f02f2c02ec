/*
 * Holds the text views of one mail list row so that a recycled row skips the view lookups.
 */
package com.soldarix.contents.impl.gmail;

import android.widget.TextView;

class MailItemViewHolder {
	final MailListAdapter owner;

	MailItemViewHolder(MailListAdapter owner) {
		this.owner = owner;
	}

	public TextView labelView;
	public TextView subjectView;
	public TextView timeView;
	public TextView fromView;
}
