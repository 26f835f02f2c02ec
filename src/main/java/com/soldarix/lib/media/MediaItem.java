package com.soldarix.lib.media;

import com.soldarix.lib.storage.file.FileInfo;

public class MediaItem extends FileInfo {

	/**
	 * -1 means no MediaStore id, and ImageInfo.getContentUri then returns null.
	 */
	protected long mediaId = -1;

	/**
	 * @return Returns the mediaId.
	 */
	public long getMediaId() {
		return mediaId;
	}

	/**
	 * @param mediaId The mediaId to set.
	 */
	public void setMediaId(long mediaId) {
		this.mediaId = mediaId;
	}
}
