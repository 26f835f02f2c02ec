package com.soldarix.lib.media.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.ExifInterface;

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
public class ExifReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void photoInfoComesFromItsExifTags() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2024:05:06 07:08:09");
        exif.saveAttributes();

        ImageInfo info = ExifReader.readImageInfo(photo.getPath());
        assertEquals("2024-05-06 07:08:09", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(info.getDateTaken()));
        assertEquals("64 x 48", info.getDimensions().toString());

        assertNull(ExifReader.readImageInfo("http://host.invalid/photo.jpg"));
    }
}
