/*
 * Shows a full-size Instagram photo for confirmation, keeping downloaded files in a temporary
 * directory. A file already there is previewed directly; otherwise an ImageDownloadTask fetches it
 * and reports back to this view. Each new request cancels the previous download.
 */
package com.soldarix.contents.impl.instagram;

import android.app.Activity;
import android.net.Uri;

import com.soldarix.contents.impl.picture.PreviewListener;
import com.soldarix.contents.impl.picture.PreviewSource;
import com.soldarix.contents.impl.picture.PreviewView;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.net.ConnectionFactory;
import com.soldarix.lib.storage.file.FileUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.StorageUtils;

import java.io.File;

public class InstagramPreviewView extends PreviewView {
	public InstagramPreviewView(Activity activity, PreviewListener callback) {
		super(activity, callback);
		hideDecoration();
	}
	
	public void previewImage(String path){
		resetPreview();
		// A download still running would replace whatever this call shows.
		if(downloadTask!=null){
			downloadTask.cancel(true);
			downloadTask = null;
		}
		// A null or empty path, such as a media without a standard image, shows a not-found error
		// instead.
		if(path==null || path.equals("")){
			showError(R.string.msg_err_file_not_found);
			return;
		}
		
		LogUtil.logDebug(TAG, "previewImage->path=" + path);
		
		// Local files are keyed only by the name part of the URL, so the same name always maps to
		// the same cached file.
		String fileName = ConnectionFactory.getFileName(path);
		
		LogUtil.logDebug(TAG, "previewImage->fileName=" + fileName);
		
		boolean downloadAgain = true;
		String tmpDir = StorageUtils.getTempSubDir(getContext(), "isram");
		String filePath = tmpDir + FileUtils.SEPARATOR + fileName;

		File localFile = new File(filePath);
		if (localFile.exists()) {
			LogUtil.logDebug(TAG, "This file is exist.");
			downloadAgain = false;
			// Previews from the cached file and skips the download.
			super.loadPreview(Uri.fromFile(localFile), PreviewSource.PREVIEW_GALLERY);
		}

		if (downloadAgain) {
			LogUtil.logDebug(TAG, "this file is not exist. download it now");
			if(downloadTask!=null){
				downloadTask.cancel(true);
			}
			
			// The task reports back through setProgressVisible, showError and loadPreview of this
			// view.
			downloadTask = new ImageDownloadTask(InstagramPreviewView.this, path, filePath);
			downloadTask.execute();
		}
	}

	private ImageDownloadTask downloadTask;
	
}
