package com.soldarix.lib.media.image;

import android.media.ExifInterface;

import com.soldarix.lib.geo.LatLng;
import com.soldarix.lib.image.Size;
import com.soldarix.lib.log.LogUtil;
import vn.soldarix.util.DateUtils2;

public class ExifReader {

	/**
	 * Get image infomation by reading Exif data
	 * 
	 * @param pathLocal
	 * @return image information, or null for remote paths or on failure
	 */

	public static ImageInfo readImageInfo(String pathLocal) {

		// ExifInterface needs a local file, so null, empty and anything containing an http, https
		// or rtsp scheme is skipped.
		if (pathLocal != null && !pathLocal.equals("") && (!pathLocal.contains("http://")) && (!pathLocal.contains("https://")) && (!pathLocal.contains("rtsp://"))) {
			try {

				ImageInfo info = new ImageInfo();
				ExifInterface exif = new ExifInterface(pathLocal);
				// The EXIF date uses "yyyy:MM:dd HH:mm:ss", which is parsed below.
				String strDateOriginal = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
				if (strDateOriginal == null) {
					strDateOriginal = exif.getAttribute(ExifInterface.TAG_DATETIME);
				}
				String strWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
				String strHeight = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
				// getLatLong returns false when there are no GPS tags, so such images get no
				// location.
				float[] latLong = new float[2];
				boolean hasLatLong = exif.getLatLong(latLong);
				Size insize = null;
				// Dimensions are set only when both tags are present; otherwise they stay null.
				if (strWidth != null && strHeight != null) {
					insize = new Size(strWidth, strHeight);
				}

				//Set values
				info.setDateTaken(DateUtils2.parse2(strDateOriginal, "yyyy:MM:dd HH:mm:ss"));
				if (hasLatLong) {
					info.setLocation(new LatLng(latLong[0], latLong[1]));
				}
				info.setDimensions(insize);
				info.setPath(pathLocal);
				// A MIME type is passed in here. ImageInfo.setExtension maps it again, and unknown
				// values pass through unchanged, so it stays the MIME type.
				info.setExtension(MediaStoreUtil.getMimeTypeOfPath(pathLocal));

				return info;

			} catch (Exception e) {
				LogUtil.logException(e);
			}

		}

		return null;

	}

	/**
	 * Get thumbnail image by reading Exif, return null for remote paths or
	 * on failure
	 * 
	 * @param pathLocal
	 * @return
	 */

	public static byte[] readThumbnail(String pathLocal) {

		// Unlike readImageInfo, an empty path is not filtered here. Errors are caught as well as
		// Exceptions.
		if (pathLocal != null && (!pathLocal.contains("http://")) && (!pathLocal.contains("https://")) && (!pathLocal.contains("rtsp://"))) {

			try {

				ExifInterface exif = new ExifInterface(pathLocal);
				// null when the file has no embedded thumbnail.
				return exif.getThumbnail();

			} catch (Exception e) {
				LogUtil.logException(e);

			} catch (java.lang.Error e) {
				LogUtil.logException(e);

			}
		}
		return null;

	}

	/**
	 * Get Orientation of image from Exif
	 * 
	 * @param pathLocal
	 * @return
	 */
	public static int readOrientation(String pathLocal) {
		// Stays 0 for normal, flipped or transposed values, and when the tag is missing (parseInt
		// on null throws and is logged).
		int orientation = 0;
		try {
			ExifInterface exif = new ExifInterface(pathLocal);
			String strOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

			switch (Integer.parseInt(strOrientation)) {
				case ExifInterface.ORIENTATION_ROTATE_90 :
					orientation = 90;
				break;
				case ExifInterface.ORIENTATION_ROTATE_180 :
					orientation = 180;
				break;
				case ExifInterface.ORIENTATION_ROTATE_270 :
					orientation = 270;
				break;
				default :
				break;
			}

		} catch (Exception e) {
			LogUtil.logException(e);
		}

		return orientation;
	}
}
