/*
 * Shows the browser's saved bookmarks full screen and reports the chosen URL through
 * OnUrlSelectedListener. onCreate inflates the layout, binds an empty list through initViews and
 * starts LoadBookmarksTask. That task calls loadBookmarks in its background step and then swaps in
 * a filled adapter. BookmarkClickHandler forwards a tapped row's URL and dismisses the dialog, and
 * detaching from the window releases the adapter, the bitmaps and the views.
 */
package com.soldarix.contents.impl.webpage;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ListView;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.R;

import java.util.ArrayList;

/**
 * Dialog to select bookmarks
 * 
 * @see BookmarkAdapter
 * 
 */
public class BookmarkDialog extends BaseDialog implements View.OnClickListener {

	static final String TAG = BookmarkDialog.class.getSimpleName();

	/**
	 * The browser's bookmarks table (the value Browser.BOOKMARKS_URI had; the platform no longer
	 * offers that field). Where no provider serves it, the query gives no cursor.
	 */
	private static final Uri BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");

	ListView listView;

	/**
	 * LoadBookmarksTask replaces this with the loaded list. BookmarkClickHandler indexes it by row
	 * position, so it has to match what the adapter shows.
	 */
	ArrayList<BookmarkItem> bookmarks;

	Context context;

	BookmarkAdapter adapter;

	/**
	 * Dialog constructor
	 * 
	 * @param context
	 * @param listener
	 */
	public BookmarkDialog(Context context, OnUrlSelectedListener listener) {
		this(context, null, listener);
	}

	OnUrlSelectedListener listener;

	public BookmarkDialog(Context context, String dialogTitle,
			OnUrlSelectedListener listener) {
		super(context, R.style.full_screen_dialog);
		this.context = context;
		this.listener = listener;
	}

	private void initViews() {		
		findViewById(R.id.btn_close).setOnClickListener(this);
		// Starts empty so the list has a valid adapter while the task is still loading.
		bookmarks = new ArrayList<BookmarkItem>();
		listView = (ListView) findViewById(R.id.lst_bookmark);
		adapter = new BookmarkAdapter(context, bookmarks);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BookmarkClickHandler(this));
	}

	final ArrayList<BookmarkItem> loadBookmarks() {
		ArrayList<BookmarkItem> bookmarks = new ArrayList<BookmarkItem>();
		String[] proj = new String[] { Browser.BookmarkColumns.TITLE,
				Browser.BookmarkColumns.URL, Browser.BookmarkColumns.FAVICON,
				Browser.BookmarkColumns.BOOKMARK };
		// managedQuery needs an Activity, so a plain Context makes this cast throw.
		// LoadBookmarksTask catches that and treats it as having no bookmarks.
		Cursor cursor = ((Activity) context).managedQuery(
				BOOKMARKS_URI, proj, null, null, null);
		if (cursor != null) {
			// On an empty cursor, moveToFirst leaves the cursor after the last row, so the loop
			// never runs and an empty list is returned.
			cursor.moveToFirst();
			int titleIndex = cursor
					.getColumnIndex(Browser.BookmarkColumns.TITLE);
			int urlIndex = cursor.getColumnIndex(Browser.BookmarkColumns.URL);
			int favIndex = cursor
					.getColumnIndex(Browser.BookmarkColumns.FAVICON);
			int bkmarkIndex = cursor
					.getColumnIndex(Browser.BookmarkColumns.BOOKMARK);
			while (cursor.isAfterLast() == false) {
				// Only rows whose bookmark flag is exactly 1 become items; all other rows are
				// skipped.
				boolean isBookmark = cursor.getInt(bkmarkIndex) == 1;
				if (isBookmark) {
					BookmarkItem i = new BookmarkItem();
					i.title = cursor.getString(titleIndex);
					i.url = cursor.getString(urlIndex);
					// The favicon blob is decoded into the item's thumbnail. A null blob leaves
					// the thumbnail null.
					byte[] bytes = cursor.getBlob(favIndex);
					if (bytes != null) {
						i.thumbnail = BitmapFactory.decodeByteArray(bytes, 0,
								bytes.length);
					}
					bookmarks.add(i);
				}
				cursor.moveToNext();
			}
		} else {
			// Null rather than an empty list means the query gave no cursor. LoadBookmarksTask
			// treats both cases the same way.
			bookmarks = null;
		}
		return bookmarks;
	}

	private void release() {
		context = null;
		listView = null;
		if (adapter != null) {
			// When loading succeeded, the adapter holds the same list as bookmarks. Its release
			// then already recycles and clears those items, and the loop below finds the list
			// empty.
			adapter.release();
		}
		adapter = null;
		if (bookmarks != null) {
			for (BookmarkItem b : bookmarks) {
				if (b != null) {
					b.release();
				}
			}
			bookmarks.clear();
		}
		bookmarks = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			this.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logDebug(TAG, "onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webpage_bookmark_layout);
		initViews();
		LoadBookmarksTask task = new LoadBookmarksTask(this);
		task.executeParallel(new Void[] {});
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Frees the decoded favicon bitmaps once the dialog leaves the window.
		release();
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
	}
}
