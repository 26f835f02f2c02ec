package com.soldarix.contents.impl.webpage;

import android.app.Activity;

import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;

/**
 * Content type that captures a web page
 */
public class WebPageContent extends BaseContent {

	/**
	 * Absolute path of the last captured page file. It is left unchanged when a capture produces
	 * no file.
	 */
	String capturePath = null;

	String url = null;

	WebPageDialog dialog;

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
	public WebPageContent(ContentInfo info, Activity activity,
			ContentListener listener) {
		super(info, activity, listener);
	}

	@Override
	public String getTitle() {
		return capturePath;
	}

	@Override
	public String getDescription() {
		return getUrl();
	}

	public String getUrl() {
		return url;
	}

	@Override
	public void onCreateContent() {
		// Opens the browser with no starting URL.
		loadDialog(null);
	}

	@Override
	public void onReopenContent() {
		// Reopens the browser at the URL recorded by the last capture callback.
		loadDialog(url);
	}

	/**
	 * Dismisses any previous dialog first, so only one web page dialog from this content is shown
	 * at a time. A null url opens the dialog on a blank page.
	 */
	private void loadDialog(String url) {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new WebPageDialog(activity, url, new ImageSaveCallback(this));
		dialog.show();
	}

	/**
	 * Sets the starting URL
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}
