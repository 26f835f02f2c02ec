/*
 * Turns a path string into a breadcrumb row: for each folder name it adds a separator and then a
 * segment that carries the cumulative path it stands for, or null when that path cannot be used.
 */
package com.soldarix.contents.impl.document;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.storage.file.FileUtils;
import com.soldarix.lib.views.filebrowser.PathView;

import java.io.File;

public class FileLocationView extends PathView<String> {

	private static final String TAG = FileLocationView.class.getSimpleName();
	
	public FileLocationView(Context context, int separator) {
		super(context, separator);
	}

	public FileLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setLocation(String location) {
		removeAllViews();

		File curentDir = null;
		if (!TextUtils.isEmpty(location)) {
			curentDir = new File(location);
		}
		// An empty or null location shows only a separator.
		if (curentDir == null) {
			addSeparator();
		} else {
			String path = curentDir.getAbsolutePath();
			LogUtil.logDebug(TAG, "setPath path=" + path);
			// For /sdcard/Docs the parts are empty, sdcard and Docs. The empty part is skipped,
			// sdcard gets /sdcard if that folder exists, and Docs, being last, gets null because
			// it is the current folder.
			String[] dirs = path.split(FileUtils.SEPARATOR);
			// When splitting yields nothing, the whole path becomes one segment with no target.
			if (dirs == null || dirs.length == 0) {
				addSegment(path, null);
			} else {
				String currentDirectory = "";

				for (int i = 0; i < dirs.length; i++) {
					String dir = dirs[i];

					if (dir != null && !dir.equals("")) {
						addSeparator();
						currentDirectory += FileUtils.SEPARATOR + dir;

						if (!new File(currentDirectory).exists()) {
							currentDirectory = null;
						}
						if (i == dirs.length - 1) {
							currentDirectory = null;
						}

						addSegment(dir, currentDirectory);
					}
				}
			}
		}

	}

}
