/*
 * Serves folder listings from an in-memory cache keyed by folder id and starts a FileListTask only
 * on a miss. The task fills the cache and the status field, then calls the listener. A cache hit
 * therefore reports whatever status the most recent fetch left behind.
 */
package com.soldarix.lib.filecache;

import android.content.Context;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.soldarix.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FileListLoader {
	
	static final String TAG = FileListLoader.class.getSimpleName();

	final Context context;
	Drive driveService = null;
	int status = DriveHelper.STATUS_NOT_SET;
	HashMap<String, ArrayList<DriveFileItem>> cache = null;
	FileListListener listener = null;
	private FileListTask task = null;
	
	public FileListLoader(Context context, Drive driveService, FileListListener listener) {
		this.context = context;
		this.driveService = driveService;
		cache = new HashMap<String, ArrayList<DriveFileItem>>();
		this.listener = listener;
	}
	
	public synchronized void cancelTask() {
	    if (task != null)
	        task.cancel(true);
	}
	
	public void loadFiles(File file) {		
		ArrayList<DriveFileItem> listing = null;
		try {
		 String id = file != null ? file.getId() : DriveHelper.ROOT_ID;
		 // A null file means the root folder. A failed fetch is stored as null, so it counts as a
		 // miss and is fetched again.
		 listing = cache.get(id);
		} catch (Exception e) {}
		if (listing != null) {
			LogUtil.logInfo(TAG, "Using cached data ...");
			if (listener != null)
			 listener.onFilesLoaded(file, listing, status);
		} else {
			// Cancelling first keeps at most one listing task running for each loader.
			cancelTask();
			task = new FileListTask(this);
			task.executeParallel(file);
		}
	}

}
