/*
 * These tests check picture metadata and sizing. The first writes an 800 x 600 JPEG with javax
 * ImageIO and stamps an EXIF date on it. It then checks that ExifReader returns that date and the
 * size, and that ImageUtils reports the size and decodes into a 400 x 400 box. Unreadable paths
 * must give null. The second checks the scaled-size arithmetic and the sample size directly.
 */
package com.soldarix.lib.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.soldarix.lib.media.image.ExifReader;
import com.soldarix.lib.media.image.ImageInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pictureInfoComesFromExifAndThePictureIsDecodedToFitTheScreenBox() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        // The JPEG is all black and has no EXIF block until the attributes are saved below.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // EXIF stores the date with colons, "2024:05:06 07:08:09". It comes back as a Date and is
        // formatted with dashes for the comparison.
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2024:05:06 07:08:09");
        exif.saveAttributes();

        ImageInfo info = ExifReader.readImageInfo(photo.getPath());
        assertEquals("2024-05-06 07:08:09", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(info.getDateTaken()));
        assertEquals("800 x 600", info.getDimensions().toString());
        // A URL rather than a local path gives null instead of an exception.
        assertNull(ExifReader.readImageInfo("http://host.invalid/photo.jpg"));

        assertEquals("800 x 600", ImageUtils.getImageSize(photo.getPath()).toString());
        Bitmap bitmap = ImageUtils.decodeBitmap(photo.getPath(), new Size(400, 400));
        // For 800 x 600 in a 400 x 400 box the exact fit is 400 x 300. The check allows any result
        // within the box that is at least 300 wide.
        assertTrue(bitmap.getWidth() + "x" + bitmap.getHeight(), bitmap.getWidth() <= 400 && bitmap.getHeight() <= 400
                && bitmap.getWidth() >= 300);
        // A file that does not exist decodes to null.
        assertNull(ImageUtils.decodeBitmap(new File(tmp.getRoot(), "none.jpg").getPath(), new Size(400, 400)));
    }

    @Test
    public void scaledSizeKeepsTheAspectAndTurnsTheBox() {
        // Fitting 4000 x 3000 into 1280 x 720 uses the smaller ratio, 720 / 3000 = 0.24 against
        // 1280 / 4000 = 0.32, which gives 960 x 720.
        assertEquals("960 x 720", ImageUtils.computeScaledSize(4000, 3000, 1280, 720).toString());
        // For a portrait 3000 x 4000 the box is turned to 720 x 1280. The ratios are 0.24 and 0.32
        // again, which gives 720 x 960.
        assertEquals("720 x 960", ImageUtils.computeScaledSize(3000, 4000, 1280, 720).toString());
        // A zero box width gives 0 x 0.
        assertEquals("0 x 0", ImageUtils.computeScaledSize(4000, 3000, 0, 720).toString());
        // A sample size of 4 decodes 4000 x 3000 as 1000 x 750, which still covers 960 x 720. A
        // sample size of 8 would give 500 x 375.
        assertEquals(4, ImageUtils.createDecodeOptions(4000, 3000, 1280, 720).inSampleSize);
    }
}
