package com.soldarix.contents.impl.document;

import java.io.File;

/**
 * Fires if one file is selected.
 */
public interface FileSelectedListener {

	/**
	 * Callback when a specific file is selected.
	 * 
	 * @param file the {@link File} which is selected.
	 */
	public void onFileSelected(File file);
}
