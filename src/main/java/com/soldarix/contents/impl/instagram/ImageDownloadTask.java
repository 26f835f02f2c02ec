/*
 * Downloads one image to a local file in the background while the preview shows progress.
 * Afterwards it either previews that file or shows a load error.
 */
package com.soldarix.contents.impl.instagram;

import android.net.Uri;
import android.os.AsyncTask;

import com.soldarix.contents.impl.picture.PreviewSource;
import com.soldarix.contents.impl.picture.PreviewView;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.net.HttpDownloader;
import com.soldarix.starprint.R;

import java.io.File;

class ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {
	final InstagramPreviewView view;
	private String url;
	private String filePath;

	public ImageDownloadTask(InstagramPreviewView view, String url, String filePath) {
		this.view = view;
		this.url = url;
		this.filePath = filePath;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Runs off the UI thread and returns whether HttpDownloader stored the file at filePath.
		return HttpDownloader.downloadFile(view.getActivity(), url, filePath);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// A task cancelled with cancel(true) gets onCancelled instead of this method, so its
		// outcome never reaches the view.
		super.onPostExecute(result);
		
		LogUtil.logDebug(PreviewView.TAG, "Download Image result=" + result);
		
		view.setProgressVisible(false);
		
		if(!result){
			view.showError(R.string.msg_err_load_image);
		}else{
			// The file now exists, so a later previewImage for the same file name loads it without
			// downloading.
			view.loadPreview(Uri.fromFile(new File(filePath)), PreviewSource.PREVIEW_GALLERY);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// onPreExecute runs on the thread that calls execute, before the background work starts.
		view.setProgressVisible(true);
	}

}
