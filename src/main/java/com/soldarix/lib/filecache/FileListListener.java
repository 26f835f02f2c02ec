package com.soldarix.lib.filecache;

import com.google.api.services.drive.model.File;

import java.util.ArrayList;

public interface FileListListener {
	
	/**
	 * Callback for notification that files meta-data has been loaded
	 * @param file - what folder is processed
	 * @param items - loaded list 
	 * @param status - fetching status code, see the DriveHelper status constants
	 */
	void onFilesLoaded(File file, ArrayList<DriveFileItem> items, int status);

}
