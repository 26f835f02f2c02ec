package vn.soldarix.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

public class FileUtils
{
    /**
     * The list of characters that are illegal in a filename.
     */
    static final String[] ILLEGAL_CHARS =
    {"/", "\n", "\r", "\t", "\000", "\f", "`", "?", "*", "\\", "<", ">", "|", "\"",
            ":"
    };

    /**
     * Compute, in bytes, the size of the specified directory.
     *
     * @param directory represents the directory to compute the size for.
     * @return The computed size the passed in directory.
     */
    public static long getDirectorySize(File directory)
    {
        // Walks subdirectories recursively; a null or missing directory counts as 0 bytes.
        long l = 0L;
        if ((directory == null) || (!directory.exists())) {
            return l;
        }

        File[] children = directory.listFiles();
        if (children == null) {
            return l;
        }

        for (File tempFile : children)
        {
            if (tempFile.isFile()) {
                l += tempFile.length();
            } else {
                l += FileUtils.getDirectorySize(tempFile);
            }
        }

        return l;
    }

    /**
     * Convert the number of bytes in English readable format. Suffix will be appended
     * appropriately
     *
     * @return a human readable format of the specified formatSize.
     */
    public static String formatSize(long formatSize)
    {
        // One decimal above the byte range, so 1536 gives "1.5KB" and 1048576 gives "1.0MB";
        // larger sizes stay in MB, so 2 GiB gives "2048.0MB".
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");

        if (formatSize < 1024L) {
            return formatSize + "B";
        }

        if (formatSize < 1048576L) {
            return decimalFormat.format(formatSize / 1024.0F) + "KB";
        }

        return decimalFormat.format(formatSize / 1024.0F / 1024.0F) + "MB";
    }

    /**
     * save a file represented by a passed in stream. The byte content of the passed in
     * stream will be written to the specified <code>fileName</code>.
     *
     * @param stream   represents the content of file to be saved
     * @param fileName name of the saved file
     * @return the absolute path for the saved file or <code>null</code> if any error
     * occurs.
     */
    public static String writeStreamToFile(InputStream stream, String fileName)
    {
        String filePath = null;
        OutputStream outStream = null;
        File outputFile = null;

        try {
            // False when the parent directories cannot be made, for example a bare name with no
            // parent; then nothing is written and null is returned.
            if (!FileUtils.createParentDirs(fileName))
            {
                Logger2.warn("FileUtils",
                        "saving file is error, making folders is fails");

            }
            else
            {

                outputFile = new File(fileName);
                outStream = new FileOutputStream(outputFile);

                byte[] buffer = new byte[8 * 1024];
                int read;

                // The 8 KiB buffer is copied until end of stream, with a flush after each chunk.
                while ((read = stream.read(buffer)) != -1)
                {
                    outStream.write(buffer, 0, read);
                    outStream.flush();
                }

                outStream.flush();
                outStream.close();

                Logger2.debug("FileUtil", "New file created!");
                filePath = outputFile.getAbsolutePath();
            }
        }
        catch (Exception e)
        {
            Logger2.logThrowable(e);

            // Removes the partial output so a failed copy leaves no truncated file. This stays
            // null when the failure happens before the file is opened.
            if (outputFile != null)
            {
                outputFile.delete();
            }
        }
        finally
        {
            // The caller's input stream is also closed here, on success and on failure alike.
            closeQuietly(stream, outStream);
        }

        return filePath;
    }

    public static String saveStreamToDirectory(InputStream inputStream,
            String directory, String name, String extension)
    {
        String str = null;
        try {
            // A null directory throws inside buildFile, which is caught below, so this returns
            // null.
            str = FileUtils.writeStreamToFile(
                    inputStream,
                    FileUtils.buildFile(directory, name, extension)
                            .getAbsolutePath()
            );
        }
        catch (Exception e)
        {
            Logger2.logThrowable(e);
        }
        return str;
    }

    /**
     * Convenience method to close streams, quietly. Please use this method when closing
     * streams.
     *
     * @param stream       the stream to be closed
     * @param outputstream the output stream to be closed. This argument can be
     *                     <code>null</code>.
     */
    public static void closeQuietly(InputStream stream, OutputStream outputstream)
    {
        // Each close has its own try, so a failure closing the input does not skip closing the
        // output.
        try
        {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e)
        {
        }

        try
        {
            if (outputstream != null) {
                outputstream.close();
            }

        } catch (Exception e)
        {
        }
    }

    /**
     * The same charset is used for reading and writing. Returns false on any failure.
     */
    public static boolean writeTextStream(InputStream stream, String fileName, String charSet)
    {
        OutputStreamWriter writer = null;
        try {
            InputStreamReader reader = new InputStreamReader(stream,
                    charSet);
            writer = new OutputStreamWriter(
                    new FileOutputStream(fileName), charSet);

            char[] buffer = new char[2048];

            int read;
            while ((read = reader.read(buffer, 0, 2048)) != -1) {
                writer.write(buffer, 0, read);
            }
            writer.flush();
            writer.close();
            reader.close();

            return true;
        } catch (Exception e) {
            Logger2.logThrowable(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                }
            }
        }

        return false;
    }

    /**
     * Determine if the specified name is a valid file name.
     *
     * @param fileName the name of the file to be tested
     * @return <code>true</code> if the fileName is valid<code>false</code> otherwise.
     */
    public static boolean isValidName(String fileName)
    {
        if (fileName != null)
        {
            // Surrounding whitespace is ignored, so a name of only spaces is rejected.
            fileName = fileName.trim();

            if (!TextUtils.isEmpty(fileName))
            {
                FilenameFilter validFileNameFilter = new ValidFileNameFilter();
                // The filter ignores its directory argument, so null is passed.
                return validFileNameFilter.accept(null, fileName);
            }
        }

        return false;
    }

    public static boolean compressFile(String inputFileName, String ouputFileName)
    {
        if (inputFileName == null || inputFileName.length() == 0 || ouputFileName == null || ouputFileName.length() == 0)
        {
            return false;
        }

        File inputFile = new File(inputFileName);
        if (!inputFile.exists()) {
            return false;
        }

        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(inputFileName);
            fileOutputStream = new FileOutputStream(ouputFileName);

            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(fileOutputStream);

            byte[] buffer = new byte[1024];
            int read = 0;

            while ((read = fileInputStream.read(buffer)) > 0) {
                gzipOutputStream.write(buffer, 0, read);
            }


            gzipOutputStream.flush();
            // Closing the gzip stream writes the trailer; the result is a valid archive only after
            // this call.
            gzipOutputStream.close();
            fileOutputStream.close();
            fileInputStream.close();
            return true;
        }
        catch (Exception e) {
            Logger2.logThrowable(e);
        }
        finally {
            closeQuietly(fileInputStream, fileOutputStream);
        }

        return false;
    }

    public static boolean writeStringToFile(String path, String content, String encoding) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(path);
            OutputStreamWriter writer = new OutputStreamWriter(
                    outputStream, encoding);
            writer.write(content);
            writer.flush();
            writer.close();

            return true;
        } catch (Exception e) {
            Logger2.logThrowable(e);
        } finally {
            closeQuietly(null, outputStream);
        }

        return false;
    }

    public static File buildFile(String directory, String name, String extension)
    {
        // Adds a separator unless the directory already ends with one. The extension must carry
        // its own dot: "/sdcard/dl", "a", ".txt" gives "/sdcard/dl/a.txt".
        if (directory.lastIndexOf(File.separator) != directory.length() - 1) {
            directory = directory + File.separator;
        }
        return new File(directory + name + extension);
    }

    public static String createUniquePath(String path, String extension)
    {
        if ((path == null) || (path.equals(""))) {
            return null;
        }

        // Only the last segment is inspected for a dot, so dots in directory names do not count.
        String[] pathParts = path.split("/");

        if ((pathParts == null) || (pathParts.length <= 0)) {
            return null;
        }

        String lastPart = pathParts[(pathParts.length - 1)];
        int i = lastPart.lastIndexOf('.');

        // The timestamp has one-second resolution, so two calls within the same second produce the
        // same path.
        String timestamp = DateUtils2.format(new Date(), "yyyyMMddHHmmss");
        String newExtension;
        String parentPath;
        if (i < 0) {
            // Without a dot the stamp is appended to the whole path: "/data/a" becomes "/data/a_"
            // plus the stamp.
            return path + "_" + timestamp;
        }

        parentPath = new File(path).getParent();

        // With extension null the old extension is kept: "/data/a.txt" becomes "/data/a_" plus the
        // stamp plus ".txt". Passing "gz" ends it with ".gz" instead.
        if (extension == null) {
            newExtension = lastPart.substring(i + 1, lastPart.length());
        } else {
            newExtension = extension;
        }

        path = (parentPath == null ? "" : parentPath + "/") + lastPart.substring(0, i) + "_" + timestamp + '.' + newExtension;

        Logger2.debug("KST", "auto create new path=" + path);

        return path;
    }

    public static boolean isHidden(File file)
    {
        String str = file.getAbsolutePath();

        // A file counts as hidden when its last path segment starts with a dot.
        return str.substring(str.lastIndexOf("/") + 1, str.length()).startsWith(".");
    }

    /**
     * Checks whether file with absolute filePath exists
     *
     * @param filePath file path that should contain filename like /sdcard/filename
     * @return true if file at filePath exists
     */
    public static boolean fileExists(String filePath)
    {
        boolean exists = false;

        if ((filePath == null) || (filePath.equals(""))) {
            return exists;
        }

        try
        {
            exists = new File(filePath).exists();

        } catch (Exception e) {
            Logger2.logThrowable(e);
        }

        return exists;
    }

    public static String getFileExtension(File file) {
        // Directories and null give null.
        if ((file == null) || (file.isDirectory()))
        {
            return null;
        }

        String extension;
        String fileName = file.getName();

        extension = extractExtension(fileName);

        return extension;
    }

    /**
     * Same as {@link #fileExists(String)}
     *
     * @param filePath file path that should contain filename like /.../filename
     * @return true if file at filePath exists AND it's size (bytes) is not 0
     */
    public static boolean isNonEmptyFile(String filePath) {
        return (filePath != null) && (!filePath.equals(""))
                && (FileUtils.fileExists(filePath))
                && (new File(filePath).length() != 0L);
    }

    /**
     * Returns well formatted file size as #B, #.#KB or #.#MB
     *
     * @param fileToDisplay file whose size is formatted
     * @return the formatted size or <code>null</code> if the file does not exist
     */
    public static String getReadableSize(File fileToDisplay)
    {
        if ((fileToDisplay == null) || (!fileToDisplay.exists())) {
            return null;
        }

        long fileSize = fileToDisplay.length();

        return formatSize(fileSize);
    }

    public static String getFileBaseName(String fileName)
    {
        String baseName = null;

        try {
            baseName = getFileName(fileName);
            // Cuts at the first dot, so "a.tar.gz" gives "a". A name without a dot makes substring
            // throw, and the full name is returned. A null path gives null.
            baseName = baseName.substring(0, baseName.indexOf("."));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return baseName;
    }

    public static String getFileName(String filePath)
    {
        String name = null;

        try
        {
            if (!TextUtils.isEmpty(filePath))
            {
                name = new File(filePath).getName();
            }
        }
        catch (Exception e)
        {
        }

        return name;

    }

    public static String getFileExtensionFromPath(String filePath)
    {
        if ((filePath == null) || (filePath.equals(""))) {
            return null;
        }

        return getFileExtension(new File(filePath));
    }

    public static String extractExtension(String str)
    {
        // With no dot the whole string is returned: "README" gives "README", while "a.tar.gz"
        // gives "gz".
        return ((str == null) || (str.equals(""))) ? null : str
                .substring(str.lastIndexOf('.') + 1, str.length());
    }

    public static String getFormattedSize(String filePath)
    {
        String formattedSize = null;

        if ((filePath == null) || (filePath.equals(""))) {
            return formattedSize;
        }

        File file = new File(filePath);

        if (file.exists()) {
            formattedSize = getReadableSize(file);
        }
        return formattedSize;
    }

    public static String getParentPath(String path)
    {
        // Keeps everything before the last slash: "/a/b/c.txt" gives "/a/b", and "/a/b/" gives
        // "/a/b".
        return ((path == null) || (path.equals("")) || (path.lastIndexOf("/") < 0)) ? "" : path
                .substring(0, path.lastIndexOf("/"));
    }

    /**
     * Make the parent directories of the specified path if the path does not exist yet
     *
     * @param path references the file whose parent directories are to be made
     * @return <tt>true</tt> if the path exists or its parent directories exist or were created
     */
    public static boolean createParentDirs(String path)
    {
        if (path == null) {
            return false;
        }

        File file = new File(path);
        // An existing path short-circuits the check. A name with no parent makes createDirs
        // receive null, which returns false.
        return (file.exists()) || (FileUtils.createDirs(file.getParent()));
    }

    public static boolean createDirs(String path)
    {
        if (path == null) {
            return false;
        }

        File file = new File(path);
        return (file.exists()) || (file.mkdirs());
    }

    public static String getLastModifiedDate(String filePath)
    {
        String local = "";

        File file = new File(filePath);

        if (file.exists()) {
            Date date = new Date(file.lastModified());
            // Formatted in the device's default time zone. A missing file gives "".
            local = new SimpleDateFormat("MM/dd/yyyy").format(date).toString();
        }

        return local;
    }

    // Deletes all files and subdirectories under dir.
    // Returns true if all deletions were successful.
    // Once a deletion fails, no further entries at this level are deleted and false is returned.
    public static boolean deleteDirectory(String path) {
        // Only the contents are deleted; the directory named by path is kept.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return false;
        }

            boolean success = true;

            for (int i=0;i<files.length;i++){
                if (files[i].isDirectory())
                {
                    // The result of the recursive call is ignored; failure shows only when
                    // deleting the subdirectory itself fails below.
                    deleteDirectory(files[i].toString());
                }

                // Once success is false, the short-circuit skips delete for every later entry.
                if (success && files[i].delete())
                {
                    success = true;
                }
                else
                {
                    success = false;
                }
            }

        return success;
    }
}
