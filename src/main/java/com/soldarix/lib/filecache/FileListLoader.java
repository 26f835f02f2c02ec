package com.soldarix.lib.filecache;

import android.content.Context;

import com.google.b.b.a.a.v;
import com.soldarix.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FileListLoader {
	
	static final String TAG = FileListLoader.class.getSimpleName();

	final Context context;
	com.google.b.b.a.a_2 driveService = null;
	int status = DriveHelper.STATUS_NOT_SET;
	HashMap<String, ArrayList<DriveFileItem>> cache = null;
	FileListListener listener = null;
	private FileListTask task = null;
	
	public FileListLoader(Context context, com.google.b.b.a.a_2 driveService, FileListListener listener) {
		this.context = context;
		this.driveService = driveService;
		cache = new HashMap<String, ArrayList<DriveFileItem>>();
		this.listener = listener;
	}
	
	public synchronized void cancelTask() {
	    if (task != null)
	        task.cancel(true);
	}
	
	public void loadFiles(v file) {		
		ArrayList<DriveFileItem> listing = null;
		try {
		 String id = file != null ? file.y() : DriveHelper.ROOT_ID;
		 listing = cache.get(id);
		} catch (Exception e) {}
		if (listing != null) {
			LogUtil.logInfo(TAG, "Using cached data ...");
			if (listener != null)
			 listener.onFilesLoaded(file, listing, status);
		} else {
			cancelTask();
			task = new FileListTask(this);
			task.executeParallel(file);
		}
	}

}
