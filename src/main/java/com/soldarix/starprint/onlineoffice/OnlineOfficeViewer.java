/*
 * Opens office documents by converting them through a DocumentConverter and handing the output
 * file path to an OpenCallback. loadDocument first checks an in-memory cache that maps source
 * paths to output paths. When offline, it asks the user to confirm. It then grades the file size
 * to convert at once, convert after a confirm dialog, or refuse. ConvertCallback receives the
 * conversion events, drives the progress dialog and fills the cache. Cancelling the progress
 * dialog calls release, which detaches the converter and drops the callback. The callback and
 * currentPath fields describe only the latest load.
 */
package com.soldarix.starprint.onlineoffice;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.soldarix.lib.net.NetworkUtils;
import com.soldarix.lib.storage.file.FileUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.StorageUtils;
import com.soldarix.starprint.dialog.ConfirmDialog;
import com.soldarix.starprint.dialog.ConfirmListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import vn.soldarix.document.api.DocumentConverter;
import vn.soldarix.document.DocumentFormats;
import vn.soldarix.document.api.DocumentRequestListener;
import vn.soldarix.document.FormatInfo;

public class OnlineOfficeViewer {

	static final String TAG = OnlineOfficeViewer.class.getSimpleName();

	private static final List<String> supportedExtensions = new ArrayList<String>();
	private static final Collection<String> supportedNames = new HashSet<String>();
	private static final HashMap<String, Float> minSizeKb = new HashMap<String, Float>();
	private static final HashMap<String, Float> maxSizeKb = new HashMap<String, Float>();
	static {
		String ext;
		for (FormatInfo info : DocumentFormats.ALL_FORMATS) {
			try {
				supportedNames.add(info.mimeType);
			} catch (Exception e) {
			}
			ext = info.extension;
			if (!"txt".equalsIgnoreCase(info.extension)) {
				supportedExtensions.add(ext);
				minSizeKb.put(ext, info.minSize);
				maxSizeKb.put(ext, info.maxSize);
			}
		}
	}

	Context context;
	private ProgressDialog progressDialog;

	DocumentConverter converter;
	// Source path -> converted path
	HashMap<String, String> convertedPaths = new HashMap<String, String>();

	// Current state.
	OpenCallback callback;
	String currentPath;

	DocumentRequestListener requestCallback = new ConvertCallback(this);

	private final int MODE_HIDDEN = 0;
	private final int MODE_CONFIRM = 1;
	private final int MODE_PROGRESS = 2;

	public OnlineOfficeViewer(Context context) {
		this.context = context;
	}

	private Dialog showConfirm(String message, ConfirmListener listener) {
		Dialog dialog = new ConfirmDialog(context, message, listener)
				.setOkText(android.R.string.ok)
				.setCancelText(android.R.string.cancel);
		if (isActivityAlive()) {
			dialog.show();
		}
		return dialog;
	}

	String getStringRes(int resId) {
		return context.getString(resId);
	}

	public static List<String> getSupportedExtensions() {
		return supportedExtensions;
	}

	public static String findExtensionByName(String mimeType) {
		if (!TextUtils.isEmpty(mimeType)) {
			for (FormatInfo info : DocumentFormats.ALL_FORMATS) {
				if (info.mimeType.equalsIgnoreCase(mimeType)) {
					return info.extension;
				}
			}
		}
		return null;
	}

	public static Collection<String> getSupportedNames() {
		return supportedNames;
	}

	/**
	 * Grades a file against its extension's limits: 0 means convert now, 1 means ask first, 2
	 * means too large. For example, with limits of 500 and 2000 KB, a 1200 KB file is not below
	 * 500 but is below 2000, so it gives 1. A 3000 KB file gives 2.
	 */
	private int getSizeLevel(String path) {
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		String extension = FileUtils.getFileExtension(path);
		if (extension == null) {
			return 0;
		}
		// File.length() is 0 for a missing file, so such a path grades as below any positive
		// minimum and gives 0.
		float size = (new File(path)).length() / 1024f; // KB
		extension = extension.toLowerCase(Locale.US);
		Float min = minSizeKb.get(extension);
		Float max = maxSizeKb.get(extension);
		float minVal = min != null ? min : 0f;
		float maxVal = max != null ? max : 0f;
		// A missing or non-positive limit, or a minimum above the maximum, gives 0, so the file is
		// converted without asking.
		if (minVal <= 0 || maxVal <= 0) {
			return 0;
		}
		if (minVal > maxVal) {
			return 0;
		}
		if (size < minVal) {
			return 0;
		} else if (size < maxVal) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Dismisses only a dialog that is showing and ignores any exception, so every conversion
	 * outcome can call this without checking first.
	 */
	final void dismissProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	private boolean isActivityAlive() {
		// True only for an Activity context that is not finishing. Any other Context gives false,
		// so no dialog is shown from it.
		return context != null && context instanceof Activity ? !((Activity) context).isFinishing() : false;
	}

	/**
	 * Takes the converter's state value. Values 1, 2 and 3 show the progress dialog, while 0 and
	 * unknown values do nothing. The dialog is created once and reused, and its message and cancel
	 * button are set again on each call.
	 */
	public void showProgress(int mode) {
		switch (mode) {
		case MODE_CONFIRM:
		case MODE_PROGRESS:
		case 3:
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
			}
			progressDialog.setMessage(getStringRes(R.string.common_text_processing));
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					getStringRes(android.R.string.cancel),
					new CancelClickListener(this));
			if (isActivityAlive()) {
				progressDialog.show();
				// Non-cancelable, so the back key does not close it; the cancel button, which
				// releases the viewer, is the way out.
				progressDialog.setCancelable(false);
			}
			break;
		case MODE_HIDDEN:
			// Do not need.
			break;
		}
	}

	/**
	 * Sets converter, callback and currentPath on every call, even on a cache hit. ConvertCallback
	 * therefore reports to the latest caller and caches under the latest path.
	 */
	public void loadDocument(String extractedPath, OpenCallback callback) {
		converter = new DocumentConverter();
		converter.setSourcePath(extractedPath);
		converter.setOutputDir(StorageUtils.getTempSubDir(context, "doc"));

		this.callback = callback;
		// Reset current path.
		this.currentPath = extractedPath;

		// A cache hit reports at once, skipping the network check, the size check and all dialogs.
		String convertedPath = convertedPaths.get(extractedPath);

		if (convertedPath != null) {
			if (callback != null) {
				callback.onSuccess(convertedPath);
			}
		} else {
			// Do the request.
			boolean online = NetworkUtils.isOnline(context);
			// OK in this dialog calls loadDocument again with the same arguments, which repeats
			// the online check.
			if (!online) {
				showConfirm(getStringRes(R.string.online_office_confirm_network_message),
						new OpenConfirmListener(this, extractedPath, callback));
				return;
			}

			int errorId = -1;
			// Grade 1 leaves the conversion to LargeSizeConfirmListener. Grade 2 only shows a
			// toast, so the OpenCallback receives no call.
			switch (getSizeLevel(extractedPath)) {
			case 0: // Process now.
				converter.convert(requestCallback);
				break;
			case 1: // Process with confirm
				ConfirmListener listener = new LargeSizeConfirmListener(this);
				showConfirm(getStringRes(R.string.online_office_confirm_large_size),
						listener);
				break;
			case 2: // File too large
				errorId = R.string.msg_err_online_office_too_large_size;
				Toast.makeText(context, errorId, Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	/**
	 * A file counts as supported when its lowercased extension is in the list built from the
	 * format table. A null extension or txt gives false.
	 */
	public boolean isSupportedFile(File file) {
		boolean ok = false;
		String ext = FileUtils.getFileExtension(file);
		if (ext != null && !"txt".equalsIgnoreCase(ext)) {
			ext = ext.toLowerCase(Locale.US);
			if (supportedExtensions.contains(ext)) {
				ok = true;
			}
		}
		return ok;
	}

	public boolean isSupportedPath(String file) {
		return isSupportedFile(new File(file));
	}

	/**
	 * Detaches the listener and drops the converter and callback. convertedPaths and currentPath
	 * are kept, so finished conversions stay cached.
	 */
	public void release() {
		if (converter != null) {
			converter.setListener((DocumentRequestListener) null);
			converter = null;
		}
		this.callback = null;
	}
}
