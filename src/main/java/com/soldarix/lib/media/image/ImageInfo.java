/*
 * Holds one image's capture date, pixel size and GPS location beside the inherited path and media
 * id; ExifReader and MediaStoreUtil fill it through its setters.
 */
package com.soldarix.lib.media.image;

import android.net.Uri;
import android.provider.MediaStore;

import com.soldarix.lib.geo.LatLng;
import com.soldarix.lib.image.Size;
import com.soldarix.lib.media.MediaItem;

import java.util.Date;

public class ImageInfo extends MediaItem {

	protected Date dateTaken;
	protected Size dimensions;
	protected LatLng location;

	public void setLocation(LatLng lat) {
		location = lat;
	}

	public void setDimensions(Size dim) {
		dimensions = dim;
	}

	@Override
	public void setExtension(String extension) {
		if (extension != null) {
			// A null extension leaves the stored one unchanged; .jpg or .jpeg becomes image/jpeg,
			// and unknown values pass through as given.
			super.setExtension(MediaStoreUtil.getMimeTypeFromExtension(extension));
		}
	}

	public void setDateTaken(Date dt) {
		dateTaken = dt;
	}

	public Date getDateTaken() {
		return dateTaken;
	}

	public Size getDimensions() {
		return dimensions;
	}

	public LatLng getLocation() {
		return location;
	}

	/**
	 * @return Uri of this image
	 */
	public Uri getContentUri() {
		// mediaId stays -1 until set, so an image with no media id gets null.
		if (mediaId < 0) return null;

		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + mediaId);

	}

}
