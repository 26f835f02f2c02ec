/*
 * Turns a tap on a bookmark row into the URL passed to the dialog's listener, then closes the
 * dialog whether or not a listener is set.
 */
package com.soldarix.contents.impl.webpage;

import android.view.View;
import android.widget.AdapterView;

class BookmarkClickHandler implements AdapterView.OnItemClickListener {

	final BookmarkDialog owner;

	BookmarkClickHandler(BookmarkDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list is null after the dialog's release, and taps then do nothing.
		if (owner.bookmarks == null) {
			return;
		}
		if (position >= owner.bookmarks.size() || position < 0) {
			return;
		}
		final BookmarkItem b = owner.bookmarks.get(position);

		if (owner.listener != null) {
			owner.listener.onUrlSelected(b.url);
		}
		owner.dismiss();
	}
}
