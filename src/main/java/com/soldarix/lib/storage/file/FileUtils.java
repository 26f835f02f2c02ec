/*
 * Static helpers for Android file work: turning a content or document Uri into a filesystem path,
 * through the document id or a query on the _data column; writing streams and strings to files;
 * gzip compression; size formatting; name and extension parsing; and recursive size and delete.
 * writeStreamToFile, and writeStreamToNamedFile through it, creates missing parent directories
 * before opening the target and closes the input stream it is given, while copyStream leaves
 * closing to the caller. Many I/O helpers catch their own exceptions and report failure as null,
 * false or an empty string instead of throwing.
 */
package com.soldarix.lib.storage.file;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.soldarix.lib.log.LogUtil;
import vn.soldarix.util.DateUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

@SuppressWarnings("deprecation")
public class FileUtils {
  private static final String TAG = FileUtils.class.getSimpleName();

  /**
   * Characters that InvalidNameFilter rejects in file names; package-private so the filter can
   * read them.
   */
  static final String[] INVALID_CHARS = {
      "/", "\n", "\r", "\t", "\0", "\f", "`", "?",
      "*", "\\", "<", ">", "|", "\"", ":"
  };

  public static final String SEPARATOR;

  static {
    String separator = null;

    try {
      separator = File.separator;
    } catch (Exception ignored) {
    }

    // Falls back to "/" when File.separator is null or empty; appendTimeToFilename, isHidden and
    // getParentDirectory split on this value.
    SEPARATOR = (separator == null || separator.length() == 0) ? "/" : separator;
  }

  /**
   * Sums file lengths under dir by recursing into every entry that is not a plain file; a null or
   * missing dir gives 0, and a directory that cannot be listed counts as empty.
   */
  public static long getFolderSize (File dir) {
    long size = 0;

    if (dir != null && dir.exists()) {
      // list all files
      File[] files = dir.listFiles();

      // loop through each file
      for (File file : files != null ? files : new File[0]) {
        if (file.isFile())
          size += file.length();
        else // we need to start a new search
          size += getFolderSize(file);
      }
    }

    return size;
  }

  public static String formatSize (long size) {
    DecimalFormat mDf = new DecimalFormat("##0.0");

    // Picks the unit by thresholds of 1024 and 1048576 bytes and formats with one decimal, e.g.
    // 500 gives "500B", 1536 gives "1.5KB" and 3145728 gives "3.0MB"; anything larger stays in MB.
    if (size < 1024)
      return size + "B";
    else if (size < 1048576)
      return mDf.format(size / 1024.0F) + "KB";
    else
      return mDf.format(size / 1024.0F / 1024.0F) + "MB";
  }

  /**
   * Get a file path from a Uri. This will get the the path for Storage Access
   * Framework Documents, as well as the _data field for the MediaStore and
   * other file-based ContentProviders.
   *
   * @param context The context.
   * @param uri The Uri to query.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static String getPath (Context context, Uri uri) {
    String path = null;

    // Document Uris are resolved by authority below. Other content Uris go through getDataColumn,
    // except the photos authority, whose last path segment is returned as is. File Uris return
    // their path. A null uri or context, or an unmatched case, gives null.
    if (uri != null && context != null) {
      LogUtil.logDebug(TAG, uri.toString());

      // The document branch needs KITKAT; on older versions every Uri takes the content or file
      // branch.
      boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

      // DocumentProvider
      if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
        // ExternalStorageProvider
        if (isExternalStorageDocument(uri)) {
          String docId = DocumentsContract.getDocumentId(uri);
          // Document ids look like "primary:DCIM/a.jpg"; the limit of 2 keeps any later colons in
          // the relative part, which is appended to the external storage directory. Any volume
          // other than primary leaves path null.
          String[] split = docId.split(":", 2);
          String type = split[0];

          if ("primary".equalsIgnoreCase(type))
            path = Environment.getExternalStorageDirectory() + "/" + split[1];
        } else if (isDownloadsDocument(uri)) { // DownloadsProvider
          try {
            // The downloads document id is parsed as a numeric row id and appended to the public
            // downloads Uri; a non-numeric id throws NumberFormatException, which leaves path
            // null.
            path = getDataColumn(
                context,
                ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    Long.valueOf(DocumentsContract.getDocumentId(uri))),
                null, null);
          } catch (NumberFormatException ignored) {
          }
        } else if (isMediaDocument(uri)) { // MediaProvider
          String docId = DocumentsContract.getDocumentId(uri);
          // An id such as "image:42" picks the images table and queries the row whose _id is 42; a
          // type other than image, video or audio leaves contentUri null.
          String[] split = docId.split(":");
          String type = split[0];

          Uri contentUri = null;

          if ("image".equals(type))
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
          else if ("video".equals(type))
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
          else if ("audio".equals(type))
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

          path = getDataColumn(context, contentUri, "_id=?", new String[] {
              split[1]
          });
        }
      } // MediaStore (and general)
      else if ("content".equalsIgnoreCase(uri.getScheme()))
        path = isGooglePhotosUri(uri)
            ? uri.getLastPathSegment()
            : getDataColumn(context, uri, null, null);
      else if ("file".equalsIgnoreCase(uri.getScheme()))
        // File
        path = uri.getPath();
    }

    return path;
  }

  /**
   * Get the value of the data column for this Uri. This is useful for MediaStore
   * Uris, and other file-based ContentProviders.
   *
   * @param context The context.
   * @param uri The Uri to query.
   * @param selection (Optional) Filter used in the query.
   * @param selectionArgs (Optional) Selection arguments used in the query.
   * @return The value of the _data column, which is typically a file path.
   */
  public static String getDataColumn (
      Context context, Uri uri, String selection, String[] selectionArgs) {
    Cursor cursor = null;
    String path = null;
    String column = "_data";

    String[] projection = {
      column
    };

    // Only the _data column is requested and only the first row is read; any exception, including
    // a missing column from getColumnIndexOrThrow, is swallowed and gives null.
    try {
      cursor =
          context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
      if (cursor != null && cursor.moveToFirst()) {
        int columnIndex = cursor.getColumnIndexOrThrow(column);

        path = cursor.getString(columnIndex);
      }
    } catch (Exception ex) {
    } finally {
      // Closing in finally releases the cursor on success and on failure alike.
      if (cursor != null)
        cursor.close();
    }

    return path;
  }

  /**
   * @param in The stream to be read from. The stream is closed by this method.
   * @param targetFilePath The path of the target file.
   * @return The resolved file path. null if failed.
   */
  public static String writeStreamToFile (
      InputStream in, String targetFilePath) {
    FileOutputStream out = null;
    File file = null;
    String filePath = null;

    try {
      // If the parent directory cannot be made, nothing is written and null is returned, but the
      // input stream is still closed in finally.
      if (ensureParentDirectoryExists(targetFilePath)) {
        file = new File(targetFilePath);

        // Opened without append, so an existing file is overwritten.
        out = new FileOutputStream(file);

        byte[] buffer = new byte[8192];
        int count;

        while ((count = in.read(buffer)) != -1) {
          out.write(buffer, 0, count);
          out.flush();
        }

        out.flush();

        filePath = file.getAbsolutePath();
      }
    } catch (Exception e) {
      LogUtil.logError(TAG, e);

      // Deletes the partly written file so a failed copy leaves no truncated output.
      if (file != null)
        file.delete();
    } finally {
      // Runs on every path; closeQuietly tolerates out still being null when the target was never
      // opened.
      closeQuietly(in, out);
    }

    return filePath;
  }

  public static String writeStreamToNamedFile (
      InputStream in, String dirPath, String fileName, String extension) {
    String path = null;

    try {
      // A null dirPath throws inside buildFile and is caught below, giving null.
      File file = buildFile(dirPath, fileName, extension);

      path = writeStreamToFile(in, file.getAbsolutePath());
    } catch (Exception e) {
      LogUtil.logError(TAG, e);
    }

    return path;
  }

  /**
   * Each close has its own try, so a null or failing input stream does not stop the output from
   * being closed.
   */
  public static void closeQuietly (InputStream in, OutputStream out) {
    try {
      in.close();
    } catch (Exception ignored) {
    }

    try {
      out.close();
    } catch (Exception ignored) {
    }
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is ExternalStorageProvider.
   */
  public static boolean isExternalStorageDocument (Uri uri) {
    return "com.android.externalstorage.documents".equals(uri.getAuthority());
  }

  /**
   * Reads the stream into a file with the given encoding;
   *
   * @return success or failure;
   */
  public static boolean writeStreamAsText (
      InputStream in, String filepath, String encoding) {
    InputStreamReader r = null;
    OutputStreamWriter w = null;

    boolean success = true;

    try {
      // Decodes and re-encodes with the same charset name; an unsupported name throws and the
      // method returns false.
      r = new InputStreamReader(in, encoding);
      w = new OutputStreamWriter(new FileOutputStream(filepath), encoding);

      int n;
      char[] buffer = new char[2048];

      while ((n = r.read(buffer, 0, buffer.length)) != -1)
        w.write(buffer, 0, n);

      w.flush();
    } catch (Exception e) {
      success = false;
      LogUtil.logError(TAG, e);
    } finally {
      // Both closes run even when construction failed; a still-null reader or writer just throws
      // into the empty catch.
      try {
        r.close();
      } catch (Exception ignored) {
      }

      try {
        w.close();
      } catch (Exception ignored) {
      }
    }

    return success;
  }

  public static boolean isValidName (String name) {
    if (name != null) {
      // Trimming first rejects whitespace-only names and checks " a.txt " as "a.txt"; the filter
      // ignores its directory argument, so null is passed.
      name = name.trim();

      return !TextUtils.isEmpty(name)
          ? new InvalidNameFilter().accept(null, name)
          : false;
    }

    return false;
  }

  public static boolean gzipFile (
      String sourceFile, String destinationFile) {
    boolean success = false;

    // Needs non-empty paths and an existing source; otherwise false is returned with nothing
    // opened.
    if (sourceFile != null && sourceFile.length() != 0
        && destinationFile != null && destinationFile.length() != 0
        && new File(sourceFile).exists()) {
      FileInputStream in = null;
      FileOutputStream out = null;
      GZIPOutputStream gzip = null;

      try {
        // Create the GZIP output stream
        in = new FileInputStream(sourceFile);
        out = new FileOutputStream(destinationFile);
        gzip = new GZIPOutputStream(out);

        byte[] buffer = new byte[1024];
        int len;

        // Stops when a read returns 0 or -1.
        while ((len = in.read(buffer)) > 0)
          gzip.write(buffer, 0, len);

        gzip.flush();

        // Set after the copy and flush, before the streams are closed in finally.
        success = true;
      } catch (Exception e) {
        LogUtil.logError(TAG, e);
      } finally {
        try {
          in.close();
        } catch (Exception ignored) {
        }
        // the GZIP stream must be closed before its target to write the trailer
        try {
          gzip.close();
        } catch (Exception ignored) {
        }
        try {
          out.close();
        } catch (Exception ignored) {
        }
      }
    }

    return success;
  }

  public static boolean writeStringToFile (
      String filepath, String data, String encoding) {
    OutputStreamWriter w = null;

    boolean success = true;

    try {
      // Opened without append, so existing content is replaced; an unsupported encoding or an
      // unopenable path returns false.
      w = new OutputStreamWriter(new FileOutputStream(filepath), encoding);

      w.write(data);
      w.flush();
    } catch (Exception e) {
      success = false;
      LogUtil.logError(TAG, e);
    } finally {
      try {
        w.close();
      } catch (Exception ignored) {
      }
    }

    return success;
  }

  public static File buildFile (
      String dirPath, String fileName, String extension) {
    // Adds a separator unless dirPath already ends with one, so "/a" and "/a/" with name "b" and
    // extension ".txt" both give "/a/b.txt"; the extension must carry its own dot. An empty
    // dirPath yields just the name.
    String filePrefix = dirPath.lastIndexOf(File.separator)
        != dirPath.length() - 1 ? dirPath + File.separator : dirPath;

    return new File(filePrefix + fileName + extension);
  }

  public static String appendTimeToFilename (
      String filePath, String fileExtension) {
    String result = null;

    if (filePath != null && filePath.length() != 0) {
      // SEPARATOR is used as a regular expression; the last token is taken as the file name.
      String[] tokens = filePath.split(SEPARATOR);

      if (tokens != null && tokens.length > 0) {
        String fileName = tokens[tokens.length - 1];
        int periodIndex = fileName.lastIndexOf('.');
        String timestamp = DateUtils2.format(
            new Date(), "yyyyMMddHHmmss");

        // Without a dot the timestamp goes on the whole path, e.g. "/d/log" becomes "/d/log_"
        // followed by the 14-digit yyyyMMddHHmmss stamp.
        if (periodIndex < 0)
          result = filePath + "_" + timestamp;
        else {
          String separator = SEPARATOR;
          String dirPath = new File(filePath).getParent();
          // A null fileExtension keeps the name's own extension, so "/d/a.txt" becomes "/d/a_" +
          // stamp + ".txt"; the stem is everything before the last dot.
          String endName = (fileExtension == null)
              ? fileName.substring(periodIndex + 1, fileName.length())
              : fileExtension;
          String startName = fileName.substring(0, periodIndex);

          result =
              dirPath + separator + startName + "_" + timestamp + "." + endName;
        }
      }
    }

    return result;
  }

  /**
   * Copies in 1 KB chunks until end of stream; it neither flushes nor closes either stream and
   * lets IOException propagate.
   */
  public static void copyStream (InputStream in, OutputStream out)
      throws IOException {
    byte[] buffer = new byte[1024];
    int count;

    while ((count = in.read(buffer)) != -1)
      out.write(buffer, 0, count);
  }

  public static boolean isDownloadsDocument (Uri uri) {
    return "com.android.providers.downloads.documents".equals(uri.getAuthority());
  }

  public static boolean isHidden (File file) {
    String path = file.getAbsolutePath();

    // Linux file name
    path = path.substring(path.lastIndexOf(SEPARATOR) + 1, path.length());

    return path.startsWith(".");
  }

  public static boolean fileExists (String path) {
    boolean exists = true;

    // Null or empty paths count as missing; an exception from the File check also gives false.
    if (path == null || path.equals(""))
      exists = false;
    else
      try {
        exists = new File(path).exists();
      } catch (Exception e) {
        exists = false;
        LogUtil.logError(TAG, e);
      }

    return exists;
  }

  public static String getFileExtension (File file) {
    // Null and directories give null; for a file, getExtensionFromName supplies the text after the
    // last dot.
    return (file != null && !file.isDirectory())
        ? getExtensionFromName(file.getName())
        : null;
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is MediaProvider.
   */
  public static boolean isMediaDocument (Uri uri) {
    return "com.android.providers.media.documents".equals(uri.getAuthority());
  }

  public static boolean isFileNotEmpty (String filePath) {
    // False for null, empty or missing paths and for zero-length files.
    return filePath != null && filePath.length() != 0 && fileExists(filePath)
        && new File(filePath).length() != 0;
  }

  public static String getFormattedSize (File file) {
    return (file != null && file.exists())
        ? formatSize(file.length())
        : null;
  }

  public static String getFileNameWithoutExtension (String filePath) {
    String fileName = null;

    try {
      fileName = getFileName(filePath);
      // Cuts at the first dot, so "a.tar.gz" gives "a". With no dot the substring throws and the
      // full name from getFileName is returned; a null or empty path gives null.
      fileName = fileName.substring(0, fileName.indexOf("."));
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return fileName;
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is Google Photos.
   */
  public static boolean isGooglePhotosUri (Uri uri) {
    // getPath returns the last path segment directly for Uris with this authority, without
    // querying.
    return "com.google.android.apps.photos.content".equals(uri.getAuthority());
  }

  public static String getFileName (String filePath) {
    String name = null;

    try {
      // Null for a null or empty path; otherwise the last name segment from File.
      if (!TextUtils.isEmpty(filePath))
        name = new File(filePath).getName();
    } catch (Exception ignored) {
    }

    return name;
  }

  public static String getFileExtension (String filePath) {
    // Null or empty input gives null; otherwise getFileExtension(File) decides, which also gives
    // null for an existing directory.
    return (filePath != null && filePath.length() != 0)
        ? getFileExtension(new File(filePath))
        : null;
  }

  public static String getExtensionFromName (String name) {
    // With no dot lastIndexOf is -1, so the whole name is returned; "b.tar.gz" gives "gz".
    return (name != null && name.length() != 0)
        ? name.substring(name.lastIndexOf('.') + 1, name.length())
        : null;
  }

  public static String getFormattedFileSize (String filePath) {
    String formattedFileSize = null;

    // Null when the path is null or empty or names nothing on disk.
    if (filePath != null && filePath.length() != 0) {
      File file = new File(filePath);

      if (file.exists())
        formattedFileSize = getFormattedSize(file);
    }

    return formattedFileSize;
  }

  /**
   * Returns "" for null or empty input or a name without a separator; otherwise drops the last
   * separator and what follows, e.g.
   * "/a/b.txt" gives "/a".
   */
  public static String getParentDirectory (String filePath) {
    String parentDir = "";

    if (filePath != null && filePath.length() != 0
        && filePath.lastIndexOf(FileUtils.SEPARATOR) >= 0)
      parentDir =
          filePath.substring(0, filePath.lastIndexOf(FileUtils.SEPARATOR));

    return parentDir;
  }

  public static boolean ensureParentDirectoryExists (String filePath) {
    boolean ensured = true;

    if (filePath != null && filePath.length() != 0) {
      File file = new File(filePath);

      // An existing file counts as success without checking its parent. Otherwise the parent is
      // created, and a path with no parent, such as "x.txt", returns false.
      if (!(file.exists()))
        ensured = createDirectory(file.getParent());
    } else
      ensured = false;

    return ensured;
  }

  public static boolean createDirectory (String directoryPath) {
    boolean created = false;

    if (directoryPath != null && directoryPath.length() != 0) {
      File directory = new File(directoryPath);

      // True if anything already exists at the path or mkdirs creates it; a null or empty path
      // gives false.
      created = directory.exists() ? true : directory.mkdirs();
    }

    return created;
  }

  public static String getLastModifiedDate (String filePath) {
    // Returns "" for a missing file or any exception, including a null path; otherwise gives the
    // modification time as MM/dd/yyyy in the default locale and time zone.
    String formattedDate = "";
    try {
      File file = new File(filePath);
      if (file.exists()) {
        Date d = new Date(file.lastModified());
        formattedDate =
            new SimpleDateFormat("MM/dd/yyyy").format(d).toString();
      }
    } catch (Exception e) {
    }

    return formattedDate;
  }

  /**
   * Clear the contents of the direcory rather than deleting the directory.
   */
  public static boolean deleteDirectoryContents (String dirPath) {
    boolean success = true;

    try {
      File dir = new File(dirPath);
      File[] files = dir.listFiles();

      for (File f : files) {
        // Subdirectories are emptied first because a directory can only be deleted once empty;
        // success is the AND of the deletes attempted, and an exception, such as from an
        // unlistable directory, ends the loop with the current result.
        if (f.isDirectory())
          deleteDirectoryContents(f.toString());

        success = (success && f.delete()) ? true : false;
      }
    } catch (Exception e) {
    }

    return success;
  }

  public static File getOrCreateDirectory (String path) {
    File file = new File(path);

    // The returned File may still not exist if mkdirs fails, so callers must check before using
    // it.
    if (!file.exists())
      file.mkdirs();

    return file;
  }

  public static boolean deleteRecursively (String path) {
    boolean success = true;
    File item = new File(path);

    // A missing path counts as success; a plain file is deleted directly and its result returned.
    if (item.exists()) {
      if (!item.isDirectory())
        return item.delete();

      File[] files = item.listFiles();

      if (files == null)
        success = item.delete();
      else {
        // Children are removed first and their results ignored; only the final delete of this
        // directory decides the return value.
        for (File in : files)
          deleteRecursively(in.getAbsolutePath());

        success = item.delete();
      }
    }

    return success;
  }
}
