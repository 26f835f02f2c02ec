/*
 * Loads bookmarks for a BookmarkDialog. onPreExecute shows the progress layout, and doInBackground
 * stores the result of loadBookmarks in the dialog. onPostExecute hides the progress layout and
 * either binds the list or reports that there are none.
 */
package com.soldarix.contents.impl.webpage;

import android.view.View;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.R;

class LoadBookmarksTask extends ParallelTask<Void, Void, Object> {

	final BookmarkDialog owner;

	LoadBookmarksTask(BookmarkDialog owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			owner.bookmarks = owner.loadBookmarks();
		} catch (Exception e) {
			LogUtil.logError(BookmarkDialog.TAG, e);
			return null;
		}
		return owner.bookmarks;
	}

	@Override
	protected void onPostExecute(Object result) {
		// A dialog that was closed before loading finished is left alone.
		if (!owner.isShowing()) {
			return;
		}
		((View) owner.findViewById(R.id.main_progress_layout))
				.setVisibility(View.INVISIBLE);
		if (result != null && owner.bookmarks != null
				&& owner.bookmarks.size() > 0) {
			owner.adapter = new BookmarkAdapter(owner.context, owner.bookmarks);
			owner.listView.setAdapter(owner.adapter);
			owner.adapter.notifyDataSetChanged();
		} else {
			// Empty, null and failed loads call onUrlSelected(null) and dismiss the dialog. With
			// no listener, the dialog stays open on an empty list.
			if (owner.listener != null) {
				owner.listener.onUrlSelected(null);
				owner.dismiss();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		((View) owner.findViewById(R.id.main_progress_layout))
				.setVisibility(View.VISIBLE);
	}
}
