/*
 * Reads and writes an image container: a five-byte ASCII tag "%xiaf", the width and height as
 * big-endian ints, the int marker 0xFEEF, then a bitmap compressed by Android. saveAsApf writes
 * that layout. loadRegionDecoder checks it and passes the rest of the stream to
 * BitmapRegionDecoder for decoding by region. Both report failure by throwing; the loader rethrows
 * checked exceptions through sneakyThrow so its signature declares none.
 */
package vn.soldarix.apf.core.bundle;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import vn.soldarix.apf.core.Logger2;

public final class ImageCodec
{
    private static final String TAG = ImageCodec.class.getSimpleName();

    /**
     * Every failure reaches the caller as a thrown exception rather than a null return: a missing
     * file, a short or wrong tag, a negative dimension, a wrong marker, or an Error during
     * decoding.
     */
    public static final BitmapRegionDecoder loadRegionDecoder(String filePath)
    {
        try
        {
            Logger2.debug(TAG, "Decoding start ...");
            BitmapRegionDecoder decoder = null;
            File file = new File(filePath);
            if (file.exists())
            {
                byte[] bArray = new byte[5];
                DataInputStream dis = null;
                try
                {
                    // read image header '%xiaf'
                    dis = new DataInputStream(new FileInputStream(file));
                    int i = 0;
                    // Reads one byte at a time and stops at end of stream, so a file shorter than
                    // five bytes leaves i below 5 and raises the header error.
                    while (i < bArray.length)
                    {
                        if ((bArray[i] = (byte) dis.read()) != -1)
                        {
                            i++;
                        }
                        else
                        {
                            break;
                        }
                    }
                    if (i < bArray.length)
                    {
                        throw new Exception("Failed to read image header!");
                    }
                    if (!"%xiaf".equals(new String(bArray)))
                    {
                        throw new Exception("Wrong image header!");
                    }
                    // read image w, h and marker 0xFEEF
                    int bw = dis.readInt();
                    int bh = dis.readInt();
                    // A file cut off inside the ints makes readInt throw EOFException before this
                    // check runs, and a width or height of zero passes it.
                    if (bw < 0 || bh < 0
                            || 0xFEEF != dis.readInt())
                    {
                        throw new Exception("Wrong image format!");
                    }
                    // create region decoder
                    Logger2.debug(TAG, "Decode input image size [" + bw + "x" + bh
                            + "] ...");
                    // The stream now sits just past the 17-byte header (5 + 4 + 4 + 4), so the
                    // decoder sees only the compressed image bytes.
                    decoder = BitmapRegionDecoder.newInstance(dis,
                            true);
                }
                catch (Error err)
                {
                    // Errors such as OutOfMemoryError are caught so that any decoder already made
                    // can be released. They are then rethrown as a plain Exception, whose message
                    // falls back to the error's class name when it has none.
                    if (decoder != null)
                    {
                        try
                        {
                            decoder.recycle();
                            decoder = null;
                        }
                        catch (Exception err2)
                        {
                        }
                    }
                    // re-throw error as exception
                    String msg = err.getMessage();
                    if (msg == null)
                    {
                        msg = err.getClass().getSimpleName();
                    }
                    throw new Exception(msg);
                }
                finally
                {
                    try
                    {
                        if (dis != null)
                        {
                            // The stream is closed on every path, including after the decoder has
                            // been created from it.
                            dis.close();
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            else
            {
                throw new Exception("File not existed!");
            }
            return decoder;
        }
        catch (Exception e)
        {
            // pass checked exceptions on without declaring them
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns null without touching the file system when bitmap is null. On success it returns the
     * absolute path; an empty filePath is replaced by the current time in milliseconds, which
     * gives a name relative to the process's working directory.
     */
    public static final String saveAsApf(Bitmap bitmap, String filePath,
            Bitmap.CompressFormat jpegFormat) throws Exception
    {
        String fileName = null;
        if (bitmap != null)
        {
            // output file path
            fileName = filePath;
            if (TextUtils.isEmpty(fileName))
            {
                // use current time as file name
                fileName = String.valueOf(System.currentTimeMillis());
            }

            File file = new File(fileName);
            FileOutputStream fos = new FileOutputStream(file);
            try
            {
                // image format
                Bitmap.CompressFormat fmt = jpegFormat;
                // A null format falls back to PNG; the quality of 90 passed below affects only
                // lossy formats.
                if (fmt == null)
                {
                    fmt = Bitmap.CompressFormat.PNG;
                }

                // read size from input bitmap
                int bw = bitmap.getWidth();
                int bh = bitmap.getHeight();
                Logger2.debug(TAG, "Encoding image size [" + bw + "x" + bh
                        + "] ...");
                // create conversion streams
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The header is built in memory and copied to the file in one write. compress then
                // appends the image bytes to the same open stream, in the order loadRegionDecoder
                // reads them.
                DataOutputStream dos = new DataOutputStream(bos);
                // begin writing output
                // - write image header '%xiaf'
                dos.write("%xiaf".getBytes());
                // - write image w, h and marker 0xFEEF
                dos.writeInt(bitmap.getWidth());
                dos.writeInt(bitmap.getHeight());
                dos.writeInt(0xFEEF);
                dos.flush();

                // copy header to the output file
                bos.writeTo(fos);
                bos.flush();
                bos.close();
                dos.close();

                // keep going to write image bits ...
                if (bitmap.compress(fmt, 90, fos))
                {
                    fileName = file.getAbsolutePath();
                    Logger2.debug(TAG, "Encode successfully");
                }
                else
                {
                    throw new Exception(
                            "Failed to convert bitmap to APF image!");
                }
            }
            finally
            {
                try
                {
                    // The output stream is closed whether compression succeeded or threw.
                    if (fos != null)
                    {
                        fos.close();
                        fos = null;
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
        return fileName;
    }

    /**
     * The throws clause uses a type parameter, so at the call site the compiler infers an
     * unchecked type and any Throwable, checked or not, is rethrown unchanged. The
     * RuntimeException return type lets callers write "throw sneakyThrow(e)", so the compiler
     * treats that path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
