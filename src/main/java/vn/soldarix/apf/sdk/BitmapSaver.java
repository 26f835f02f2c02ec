/*
 * Writes a Bitmap to disk as an APF file. The file starts with a small header (a five-byte tag,
 * the width, the height and a signature int) and continues straight into the bitmap's compressed
 * image data, all in the same file. The method returns the absolute path it wrote, or null when no
 * bitmap is given.
 */
package vn.soldarix.apf.sdk;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class BitmapSaver {

    private static final String TAG = BitmapSaver.class.getSimpleName();

    /**
     * A null folderPath resolves basename against the process working directory. A folder that
     * does not exist is an error and is not created. A null format falls back to PNG, and a
     * quality of zero or less falls back to 100.
     */
    public static final String saveBitmap(Bitmap bitmap, String folderPath,
            String basename, Bitmap.CompressFormat format, int quality) throws Exception {
        if ((bitmap == null)) {
            return null; // don't attempt to do anything.
        }
        File folder = null;
        if (folderPath != null) {
            folder = new File(folderPath);
            if (!folder.exists()) {
                throw new Exception("Output folder not existed!");
            }
        }
        // A null or empty basename becomes the current time in milliseconds. Two calls within the
        // same millisecond therefore target the same file, and the second overwrites the first.
        if (basename == null || basename.length() == 0) {
            basename = String.valueOf(System.currentTimeMillis());
        }

        // Create file output
        final File file;
        if (folder != null) {
            file = new File(folder, basename);
        } else {
            file = new File(basename);
        }

        int width = 0;
        int height = 0;
        // The stream is opened before the try, so if the file cannot be created the exception
        // propagates without reaching the finally block.
        final FileOutputStream fos = new FileOutputStream(file);
        try {
            // Select image format for APF
            final Bitmap.CompressFormat imageFormat;
            if (format != null) {
                imageFormat = format;
            } else {
                imageFormat = Bitmap.CompressFormat.PNG;
            }
            // Select image quality for APF
            final int imageQuality;
            if (quality > 0) {
                imageQuality = quality;
            } else {
                imageQuality = 100;
            }
            // Find image size
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            new StringBuilder("Encoding image size [").append(width).append("x").append(height).append("] ...");
            // Start convert bitmap to APF file
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // DataOutputStream writes ints big-endian. For a 640x480 image, the bytes after the
            // tag are 00 00 02 80 and then 00 00 01 E0, followed by the signature int.
            dos.write("%xiaf".getBytes());
            dos.writeInt(bitmap.getWidth());
            dos.writeInt(bitmap.getHeight());

            // Header signature
            int sig = 65263;
            dos.writeInt(sig);
            dos.flush();
            // The header is buffered in memory and copied to fos before compress runs, so the
            // header comes first in the file. If compress returns false, the method throws after
            // the header has already been written.
            baos.writeTo(fos);
            baos.flush();
            baos.close();
            dos.close();
            // Append with bitmap data & compress
            boolean result = bitmap.compress(imageFormat, imageQuality, fos);
            if (result == false) {
                throw new Exception("Failed to convert bitmap to APF image!");
            }
        } finally {
            // Errors on close are swallowed so they cannot replace an exception thrown by the try
            // body.
            try {
                fos.close();
            } catch (Exception ex) {
                // NO OP
            }
        }
        return file.getAbsolutePath();
    }
}
