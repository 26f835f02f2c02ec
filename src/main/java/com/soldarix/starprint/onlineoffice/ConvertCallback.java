/*
 * Receives conversion events for an OnlineOfficeViewer and shows them in its UI and state. A state
 * change opens the progress dialog. An error or a success closes it and reports to whichever
 * OpenCallback the viewer holds at that moment. A success also caches the output path under the
 * viewer's current source path.
 */
package com.soldarix.starprint.onlineoffice;

import android.widget.Toast;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;

import vn.soldarix.document.api.DocumentRequestListener;

class ConvertCallback implements DocumentRequestListener {
	final OnlineOfficeViewer owner;

	ConvertCallback(OnlineOfficeViewer owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onStateChanged(String id, int state) {
		owner.showProgress(state);
	}

	@Override
	public void onProgress(String id, int progress) {
	}

	@Override
	public void onError(String id, int code) {
		owner.dismissProgress();
		String msg = null;
		switch (code) {
		case 2:
			msg = owner.getStringRes(R.string.msg_err_file_not_found);
			break;
		case 3:
			msg = owner
					.getStringRes(R.string.common_text_err_create_temp_data_fail);
			break;
		// Codes 7 and 8 show no toast, but the callback is still told of the error.
		case 7:
		case 8:
			break;
		default:
			msg = owner.getStringRes(R.string.msg_err_online_office_convert_fail);
			break;
		}
		if (msg != null) {
			Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
		}
		if (owner.callback != null) {
			owner.callback.onError(code);
		}
		LogUtil.logInfo(OnlineOfficeViewer.TAG, "Request failed: " + code
				+ ", id: " + id);
	}

	@Override
	public void onSuccess(String id, String filePath) {
		owner.dismissProgress();
		LogUtil.logInfo(OnlineOfficeViewer.TAG, "Request success: " + id);
		if (owner.callback != null) {
			owner.callback.onSuccess(filePath);
		}
		// Stored after the callback runs, so the next loadDocument for the same source path
		// returns this path without converting again.
		owner.convertedPaths.put(owner.currentPath, filePath);
	}
}
