/*
 * One row of the bookmark list. The constructor inflates the row layout into this LinearLayout and
 * keeps its image view and two text views. setBookmarkInfo copies a BookmarkItem's favicon, title
 * and URL into those views. BookmarkAdapter creates these rows and reuses them across positions.
 */
package com.soldarix.contents.impl.webpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.starprint.R;

/**
 * Bookmark item view
 * 
 * 
 */
public class BookmarkItemView extends LinearLayout {

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public BookmarkItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// Firstly we have to inflate our layout.
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(infService);
		// Passing true attaches the inflated children to this view, so the findViewById calls
		// below find them inside this row.
		li.inflate(R.layout.webpage_item_bookmark, this, true);

		// thumbnail image
		thumbnailView = (ImageView) findViewById(R.id.bookmark_thumbnail);

		// Title text.
		titleView = (TextView) findViewById(R.id.bookmark_title_txt);

		// URL text
		urlView = (TextView) findViewById(R.id.bookmark_url_txt);
	}

	/**
	 * Updates UI with bookmark information
	 * 
	 * @param item
	 *            Bookmark information
	 */
	public void setBookmarkInfo(BookmarkItem item) {
		// A null item leaves the row as it is. A null field inside an item likewise leaves its
		// view untouched.
		if (item == null) {
			return;
		}
		final Bitmap bitmap = item.thumbnail;
		final String title = item.title;
		final String url = item.url;
		if (bitmap != null) {
			thumbnailView.setImageBitmap(bitmap);
		}
		if (title != null) {
			titleView.setText(title);
		}
		if (url != null) {
			urlView.setText(url);
		}
	}

	private ImageView thumbnailView = null;

	private TextView titleView = null;

	private TextView urlView = null;
}
