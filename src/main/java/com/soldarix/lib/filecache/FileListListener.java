package com.soldarix.lib.filecache;

import com.google.b.b.a.a.v;

import java.util.ArrayList;

public interface FileListListener {
	
	/**
	 * Callback for notification that files meta-data has been loaded
	 * @param file - what folder is processed
	 * @param items - loaded list 
	 * @param status - fetching status code, see the DriveHelper status constants
	 */
	void onFilesLoaded(v file, ArrayList<DriveFileItem> items, int status);

}
