/*
 * Opens the map dialog and holds the last captured file's path and map URL between openings. On
 * creation it opens the map only after stored consent, otherwise it asks first. Reopening reuses
 * the URL saved by CapturedFileCallback, falling back to a language-based default URL.
 */
package com.soldarix.contents.impl.map;

import android.app.Activity;

import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ServiceConfirmDialog;

import java.util.Locale;

public class MapContent extends BaseContent {
	private static final String TAG = MapContent.class.getSimpleName();

	MapDialog dialog;

	String filePath = null;
	String currentUrl = null;
	/**
	 * Preference key holding whether the user has accepted the map service.
	 */
	String consentPrefKey = "auces";

	public MapContent(ContentInfo info, Activity context, ContentListener listener) {
		super(info, context, listener);
	}

	void showMapDialog(String url) {
		// Closing a showing dialog first keeps only one map dialog open at a time.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}

		// Fall back to the default map URL for the current language
		String setUrl = url;
		if (setUrl == null) {
			String locale = "";
			try {
				locale = Locale.getDefault().getLanguage();
			} catch (Exception e) {
				// do nothing
			}
			// The resource is a format string filled with the language code, for example "en"; if
			// the lookup throws, an empty string is used.
			setUrl = String.format(Locale.US, activity.getString(R.string.web_url_google_map), locale);
		}

		LogUtil.logDebug(TAG, "Request URL: " + setUrl);
		dialog = new MapDialog(activity, setUrl, new CapturedFileCallback(this));
		dialog.show();
	}

	@Override
	public void onCreateContent() {
		// Defaults to false, so the confirmation is shown until consent is stored.
		boolean hasConsent = (Boolean) SharedPrefs.getDefault(activity, consentPrefKey, false);
		if (hasConsent) {
			showMapDialog(null);
		} else {
			ServiceConfirmDialog confirmDialog = new ServiceConfirmDialog(activity,
					new MapConsentListener(this));
			confirmDialog.show();
		}
	}

	@Override
	public void onReopenContent() {
		// Before any capture currentUrl is null, which makes showMapDialog use the default URL.
		showMapDialog(currentUrl);
	}

	@Override
	public String getTitle() {
		// Null until a capture has succeeded.
		return filePath;
	}

	@Override
	public String getDescription() {
		return activity.getResources().getString(R.string.content_maps);
	}
}
