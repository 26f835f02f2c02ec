/*
 * A 400 x 300 PNG is written to a temporary file and handed to ImageLoader by its file: URI with
 * an image size of 100. processBitmap must return a 100 x 75 bitmap for it and null for a file
 * that does not exist.
 */
package com.soldarix.lib.image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Bitmap encode and decode real pixels, so the decoded dimensions can
 * be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadsAndDecodesSampledToTheImageSize() throws Exception {
        File photo = tmp.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String url = photo.toURI().toString();

        // 100 is the loader's target size. Scaling 400 x 300 by a quarter gives 100 x 75, which
        // keeps the 4:3 shape.
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication(), 100);
        Bitmap thumb = loader.processBitmap(url);
        assertEquals(100, thumb.getWidth());
        assertEquals(75, thumb.getHeight());

        // A URI to a missing file gives null rather than an exception.
        assertNull(loader.processBitmap(new File(tmp.getRoot(), "missing.png").toURI().toString()));
    }
}
