package com.soldarix.lib.media.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.soldarix.lib.geo.LatLng;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.storage.ExternalStorage;
import com.soldarix.lib.storage.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class MediaStoreUtil {

	private static final String TAG = MediaStoreUtil.class.getSimpleName();

	/**
	 * Get Image Uri in mediaStore
	 * 
	 * @param filepath - java.io.File
	 * @return The Uri of image in mediaStore
	 */
	public static Uri getImageUriByPath(Context context, String filepath) {
		Uri mediaUri = null;

		if (filepath == null || filepath.equals("") == true) {
			LogUtil.logError(TAG, "queryImageUriByFilePath-fail, path is null or empty");
			return null;
		}

		Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		// -1 when no row matches or the query fails, which leaves mediaUri null.
		long mediaId = getImageIdByPath(context, filepath);

		if (mediaId != -1) {
			mediaUri = Uri.withAppendedPath(baseUri, "" + mediaId);
		}

		return mediaUri;
	}

	/**
	 * Getting file path associate with URI
	 * @param uri of file
	 * @return Return file path or the uri's own path, return null if can't
	 */
	public static String getPathFromUri(Context context, Uri uri) {

		Cursor cursor = null;
		String filePath = null;
		try {
			String[] proj = {MediaStore.Images.Media.DATA};

			cursor = context.getContentResolver().query(uri, proj, null, null,
					null);

			// With no cursor, fall back to the uri's own path.
			if (cursor == null) {
				filePath = uri != null ? uri.getPath() : null;
				return filePath;
			}

			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// An empty result makes getString throw; the catch logs it and null is returned.
			cursor.moveToFirst();

			filePath = cursor.getString(column_index);

			// An empty DATA column also falls back to the uri path.
			if (filePath == null || filePath.equals("")) {
				filePath = uri != null ? uri.getPath() : null;

			}

		} catch (Exception e) {
			LogUtil.logError(TAG, e);
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}

			}
		}
		
		return filePath;
	}

	/**
	 * Save Image to sdcard, if file have same name, change the new one
	 * 
	 * @param bitmap - source bitmap image
	 * @param path - the destination folder
	 * @param title - the destination file name
	 * @return path output, use for MediaStoreUtil.getImageUriByPath
	 */
	public static String saveBitmap(Bitmap bitmap, String path, String title) {
		FileOutputStream fos = null;
		String outpath = null;
		File file = null;
		try {
			if (ExternalStorage.isExternalStorageMounted() == false) {
				LogUtil.logError(TAG, "saveImage->SDCard is not available.");
				return null;
			}
			if (bitmap == null) {
				LogUtil.logError(TAG, "saveImage->bitmap source is null.");
				return null;
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Compress into memory first so the size is known before the free-space check.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			File folder = new File(path);
			if (folder.exists() == false) {
				// The mkdirs result is not checked; a failure surfaces when the file is created.
				folder.mkdirs();
			}
			int number = 1;
			file = new File(path + File.separator + title + ".jpg");
			// Avoids overwriting: title.jpg, then title(1).jpg, title(2).jpg and so on.
			while (file.exists()) {

				String strAppend = title + "(" + number + ")";

				file = new File(path + File.separator + strAppend + ".jpg");
				number++;
			}

			// Requires at least 153600 bytes (150 KiB) still free after writing the image.
			if (ExternalStorage.getAvailableSize() - bos.size() < 153600L) {
				LogUtil.logError(TAG, "SDCard is not enough space available.");
				return null;
			}

			boolean result = file.createNewFile();
			if (result == true) {
				LogUtil.logDebug(TAG, "File is created ");
			}

			fos = new FileOutputStream(file);
			fos.write(bos.toByteArray());
			fos.flush();
			outpath = file.getPath();

		} catch (Exception e) {
			LogUtil.logError(TAG, "Creating file is fail");
			// Only the new name is deleted; the loop above guaranteed it did not exist before.
			if (file != null) { file.delete(); }
			LogUtil.logError(TAG, e);
			return null;
		} finally {
			try {
				// fos is null if the method failed before opening; the exception is swallowed.
				fos.close();

			} catch (Exception ex) {
				// stream was never opened or is already closed
			}
		}
		LogUtil.logDebug(TAG, "saved image at path = " + outpath);
		return outpath;

	}

	/**
	 * Get mime type with path 'xyz.png'
	 * 
	 * @param path
	 * @return
	 */
	public static String getMimeTypeOfPath(String path) {
		String seMime = null;
		if (path != null && path.compareTo("") != 0) {
			int indexLastD = path.lastIndexOf('.');
			if (indexLastD >= 0) {
				// The suffix includes the dot, e.g. "a/b.PNG" gives ".PNG" and then "image/png". A
				// path without a dot gives null.
				String suffix = path.substring(indexLastD);
				seMime = getMimeTypeFromExtension(suffix);
			}
		}
		return seMime;
	}

	/**
	 * Get orientation from MediaStore
	 * 
	 * @param imageUri
	 * @return
	 */
	public static int getOrientation(Context mContext, Uri imageUri) {
		// The query is outside the try, so its exceptions reach the caller.
		Cursor cursor = mContext.getContentResolver().query(imageUri,
				new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
		try {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Returns the first row's ORIENTATION, or 0 when there is no row or an error
				// occurs.
				return cursor.getInt(0);
			}
		} catch (Exception ex) {
			LogUtil.logError(TAG, ex);
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}

			}
		}
		return 0;
	}

	/**
	 * Get ID of Image by path in mediastore
	 * 
	 * @param filepath image filepath
	 * @return Id or -1 if can't find
	 */
	public static long getImageIdByPath(Context context, String filepath) {

		if (filepath == null || filepath.equals("") == true) {
			LogUtil.logError(TAG, "queryImageIDByFilePath-fail, path is null or empty");
			return -1;
		}

		long mediaId = -1;
		Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Exact match on the stored file path.
		String arg = "_data=?";
		String[] args = {filepath};
		Cursor cursor = null;
		try {
			// A null projection returns every column; column 0 is read as the id.
			cursor = context.getContentResolver().query(baseUri, null, arg, args, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				mediaId = cursor.getLong(0);
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
			mediaId = -1;
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}

			}
		}

		return mediaId;
	}

	/**
	 * Get Image MimeType
	 * 
	 * @param imagePath
	 * @return
	 */
	public static String getMimeType(String imagePath) {
		return getMimeTypeOfPath(imagePath);

	}

	/**
	 * Get MimeType of File from its extension
	 * 
	 * @param fileName File extension including the dot, e.g. ".png"
	 * @return MimeType, or the given value unchanged if the type is unknown
	 */
	public static String getMimeTypeFromExtension(String fileName) {
		String seMime = fileName;
		// Case-insensitive and expects the dot. A null argument throws NullPointerException.
		if (fileName.equalsIgnoreCase(".bmp")) {
			seMime = "image/bmp";
		} else if (fileName.equalsIgnoreCase(".png")) {
			seMime = "image/png";
		} else if (fileName.equalsIgnoreCase(".jpg")) {
			seMime = "image/jpeg";
		} else if (fileName.equalsIgnoreCase(".gif")) {
			seMime = "image/gif";

		} else if (fileName.equalsIgnoreCase(".jpeg")) {
			seMime = "image/jpeg";
		} else {
			seMime = fileName;
		}
		return seMime;
	}

	/**
	 * Delete image by given image path in mediastore or physical. Notice: this
	 * function needs the WRITE_EXTERNAL_STORAGE permission
	 * 
	 * @param spath, Example:/mnt/sdcard/img/123.jpg
	 * @return true, false = fail
	 */
	public static boolean deleteImageByPath(Context context, String spath) {
		boolean result = false;
		LogUtil.logDebug(TAG, "Start Delete file:" + spath);
		if (spath == null) {
			LogUtil.logError(TAG, "spath null, delete fails");
		} else {

			try {
				File file = new File(spath);
				// The file is deleted first. If that fails, the MediaStore row is left alone and
				// false is returned.
				boolean resultp = file.delete();
				if (resultp == false) {
					LogUtil.logError(TAG, "Delete file:" + spath + " fail (physical)");
					return result;// there is no need delete database
				}

				LogUtil.logDebug(TAG, "Delete file:" + spath + " OK (physical)->Start delete DB now.");
				Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				String where = MediaStore.Images.Media.DATA + " = ?";
				String[] whereArgs = {spath};
				int idel = context.getContentResolver().delete(baseUri, where, whereArgs);
				if (idel > 0) {
					LogUtil.logDebug(TAG, "Delete DB OK");
				} else {
					LogUtil.logError(TAG, "Delete DB FAILS");
				}

				// true once the file is gone, even if no MediaStore row was removed.
				result = true;

			} catch (Exception ex) {
				LogUtil.logError(TAG, ex);
				result = false;
			}

			LogUtil.logDebug(TAG, "End Delete file:" + spath + ", result=" + result);
		}
		return result;
	}

	public static int getExifOrientation(String path) {
		return ExifReader.readOrientation(path);
	}

	/**
	 * Get ImageInfoList folder
	 * 
	 * @param folderPath
	 * @return
	 */
	public ImageInfoList getImagesInFolder(Context context, String folderPath, int limit, boolean recurr) {
		// Never returns null: an empty list on a null folder or a query failure.
		ImageInfoList arrMedia = new ImageInfoList();

		if (folderPath == null) {
			return arrMedia;
		}

		Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String where = MediaStore.Images.Media.DATA + " like ?";
		// LIKE "folder/%" also matches subfolders, which are filtered below when recurr is false.
		// A '%' or '_' inside folderPath also acts as a wildcard.
		String[] whereArgs = {folderPath + "/%"};

		Cursor cursor = null;
		try {
			// Newest images come first.
			String orderby = "datetaken DESC ";
			cursor = context.getContentResolver().query(baseUri, null, where, whereArgs, orderby);

			if (cursor != null && cursor.getCount() > 0) {

				cursor.moveToFirst();
				// count includes skipped rows, so limit caps rows scanned, not items returned.
				// E.g. with limit 10 and 3 rows skipped, at most 7 are added. A limit of 0 or less
				// never matches, so there is no cap.
				int count = 0;
				int pathloColindx = 0, photoIdColIdx = 0, photoDateColIdx = 0, photoLatColIdx = 0, photoLongColIdx = 0;
				do {
					count++;
					ImageInfo info = new ImageInfo();
					// ImageName
					pathloColindx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					photoIdColIdx = cursor.getColumnIndex(MediaStore.Images.Media._ID);

					String pathLoc = cursor.getString(pathloColindx);
					long photoId = cursor.getLong(photoIdColIdx);
					if (pathLoc == null) {
						// In a do-while, continue goes straight to moveToNext.
						continue;
					}
					if (recurr == false) {
						String parentPath = FileUtils.getParentDirectory(pathLoc);
						// Case-insensitive; only files directly inside folderPath are kept.
						if (parentPath.equalsIgnoreCase(folderPath) == false) {
							// there are file in subfolder, ignore it.
							continue;
						}
					}

					info.setPath(pathLoc);
					info.setMediaId(photoId);

					// Date
					photoDateColIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
					String pdate = cursor.getString(photoDateColIdx);

					photoLatColIdx = cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
					photoLongColIdx = cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);
					String lat = cursor.getString(photoLatColIdx);
					String longg = cursor.getString(photoLongColIdx);
					if (lat != null && longg != null) {
						info.setLocation(new LatLng(lat, longg));
					}

					if (pdate != null) {
						try {

							// DATE_TAKEN holds milliseconds since the epoch. An unparsable value
							// leaves dateTaken null.
							Date dotaken = new Date(Long.parseLong(pdate));
							info.setDateTaken(dotaken);

						} catch (Exception ex) {

						}

					}
					// Add to list
					arrMedia.add(info);

					if (limit == count) {
						break;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
		} finally {
			try {
				// cursor is null if the query threw; the resulting exception is swallowed.
				cursor.close();
			} catch (Exception ex) {
				// cursor may be null
			}

		}
		LogUtil.logDebug(TAG, "getPhotoListInFolder-> size = " + arrMedia.size());
		return arrMedia;
	}
}
