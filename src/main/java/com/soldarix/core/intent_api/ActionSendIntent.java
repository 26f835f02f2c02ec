/*
 * Works out which file or link a shared or viewed intent points at and stores it in the IntentData
 * passed in. processIntent collects candidate Uris from the intent, keeps the first non-null one
 * and turns it into a path or URL according to the content type. It also switches the content type
 * to WEB for http and https links, and it reports 200 when no location results. createActions
 * lists the intent actions this handler answers, and checkClient accepts every caller.
 */
package com.soldarix.core.intent_api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.soldarix.contents.model.ContentType2;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.media.image.MediaStoreUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.soldarix.licensing.LicenseStatus;

public class ActionSendIntent extends IntentHandler {

	public ActionSendIntent() {
		super(ActionType.E_TYPE_ACTION_SEND);
	}

	@Override
	protected int processIntent(IntentData mIntentData, Context mContext, Intent intentReceived) {
		String location = null;
		ArrayList<Uri> uris = new ArrayList<Uri>();
		try {
			// Uri.parse throws on a null string, so a missing EXTRA_TEXT is caught here and adds
			// no candidate.
			Uri fromExtra = Uri.parse(intentReceived.getStringExtra(Intent.EXTRA_TEXT));			
			LogUtil.logInfo(tag, "Intent ext-text: " + fromExtra);
			uris.add(fromExtra);
		} catch (Exception e) {
		}
		Uri fromData = intentReceived.getData();		
		LogUtil.logInfo(tag, "Intent data: " + fromData);
		uris.add(fromData);
		Uri fromStream = intentReceived.getParcelableExtra(Intent.EXTRA_STREAM);		
		LogUtil.logInfo(tag, "Intent ext-stream: " + fromStream);	
		uris.add(fromStream);

		// Use the first non-null candidate
		Uri uri = null;
		// The order of preference is EXTRA_TEXT, then the intent data, then EXTRA_STREAM.
		for (Uri check : uris) {
			if (check != null) {
				uri = check;
				break;
			}
		}
		LogUtil.logInfo(tag, "Shared Uri: " + uri);
		
		if (uri != null) {
			mIntentData.rawDataLocation = uri.toString();
		}
		switch (mIntentData.contentType) {
		case PICTURE:			
			location = MediaStoreUtil.getPathFromUri(mContext, uri);
			break;
		default:
			if (uri != null) {
				location = uri.toString();
				String scheme = uri.getScheme();			
				LogUtil.logDebug(tag, "Data scheme: " + scheme);
				if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
					mIntentData.contentType = ContentType2.WEB;
				} else if ("file".equalsIgnoreCase(scheme)) {
					location = uri.getPath();
				}						
			}			
			break;
		}
		mIntentData.dataLocation = location;
		// If no path was resolved, fall back to the raw Uri text.
		if (mIntentData.dataLocation == null) {
			mIntentData.dataLocation = mIntentData.rawDataLocation;
		}
		
		int status = -1;
		
		// A status of 200 means no location could be found. Every other path returns -1.
		if (mIntentData.contentType == ContentType2.NONE && TextUtils.isEmpty(mIntentData.dataLocation)) {
			status = 200;
			LogUtil.logInfo(tag, "No data type nor data location detected!");
		} else if (TextUtils.isEmpty(mIntentData.dataLocation)) {
			status = 200;
			LogUtil.logInfo(tag, "No data location detected!");
		} else if (mIntentData.contentType != ContentType2.WEB) {
			// An existing local file keeps its path. Otherwise the location is reset to the Uri
			// text and marked temporary.
			try {
				File srcFile = new File(mIntentData.dataLocation);			
				if (srcFile.exists()) {
					return status;
				}
			} catch (Exception e) {			
			}
			// Not a local file: keep the shared Uri as the location
			try {
				mIntentData.dataLocation = uri.toString();
				mIntentData.temporary = true;
			} catch (Exception e) {			
			}
		}				
		
		return status;
	}

	
	@Override
	protected List<String> createActions() {
		return Arrays.asList(Intent.ACTION_SEND,
				Intent.ACTION_VIEW,
				"com.soldarix.starprint.action.print_image",
				"com.soldarix.starprint.action.print_same_certificate");
	}
			
	@Override
	public LicenseStatus checkClient(Context mContext, boolean bWebMode, String web, String pkg) {
		// Every client is accepted, whatever its mode, web origin or package.
		return LicenseStatus.SUCCESS;
	}
}
