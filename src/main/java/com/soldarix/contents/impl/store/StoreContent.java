package com.soldarix.contents.impl.store;

import android.app.Activity;
import android.content.Intent;

import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.starprint.billing.StoreActivity;

/**
 * Content type that opens the store screen
 */
public class StoreContent extends BaseContent {
	/**
	 * Content constructor
	 * 
	 * @param info
	 *            Content info
	 * @param activity
	 *            Parent activity
	 * @param listener
	 *            Content callback
	 */
	public StoreContent(ContentInfo info, Activity activity,
			ContentListener listener) {
		// Starts the store screen through the parent activity, so no new-task flag is needed. The
		// application context only names the target package.
		super(info, activity, listener);
	}

	@Override
	public void onCreateContent() {
		Intent intent = new Intent(activity.getApplicationContext(),
				StoreActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * This content type has no title or description; both are always null.
	 */
	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public void onReopenContent() {

	}

}
