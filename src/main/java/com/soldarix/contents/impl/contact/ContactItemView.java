/*
 * Shows one contact row in a list: a photo, the name and a checkbox that mirrors the contact's
 * selected flag. One photo loader is shared by every row through a static field, and the first row
 * built creates it. releaseImageLoader clears that loader's cache and drops it, so the next row
 * built creates a new one.
 */
package com.soldarix.contents.impl.contact;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;

public class ContactItemView extends LinearLayout {

	private final static String TAG = ContactItemView.class.getSimpleName();

	/**
	 * Shared by all rows; while it is null, rows skip photo loading.
	 */
	private static ContactPhotoLoader imageLoader = null;

	private ImageView contactImage = null;
	private TextView contactNameView = null;
	private CheckBox selectCheckBox = null;

	public ContactItemView(Context context) {
		super(context);

		initViews();
		initImageLoader();
	}

	public static void releaseImageLoader() {
		if (imageLoader != null) {
			imageLoader.clearCache();
			imageLoader = null;
		}
	}

	private void initViews() {
		Context context = this.getContext();
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.contact_item_layout, this, true);

		contactImage = (ImageView) this.findViewById(R.id.contact_image);
		contactNameView = (TextView) this.findViewById(R.id.contact_name);
		selectCheckBox = (CheckBox) this.findViewById(R.id.select);

		// The checkbox only reflects state. Making it unfocusable and unclickable lets taps reach
		// the list row, whose item click toggles the selection.
		selectCheckBox.setFocusable(false);
		selectCheckBox.setClickable(false);
	}

	private void initImageLoader() {
		if (imageLoader == null) {
			try {
				Context mContext = this.getContext();
				imageLoader = new ContactPhotoLoader(this, mContext);
				imageLoader.setLoadingImage(R.drawable.ic_anonymous_user);
				// The cast requires the view's context to be an Activity; exceptions here are
				// logged rather than thrown.
				imageLoader.initCache((Activity) mContext);
			}
			catch (Exception ex) {
				LogUtil.logError(TAG, ex);
			}
		}
	}

	/**
	 * Fills the row from a contact. Call it on every rebind: both checkbox states are set
	 * explicitly, and the loader is asked for this contact's photo each time.
	 */
	public void setContactItemInfo(ContactInfo contactInfo) {
		if (imageLoader != null) {
			imageLoader.loadImage(contactInfo, contactImage);
		}

		contactNameView.setText(contactInfo.name);

		if (contactInfo.selected) {
			selectCheckBox.setChecked(true);
		}
		else {
			selectCheckBox.setChecked(false);
		}
	}

}
