/*
 * Checks that the image loader's two-level cache serves a bitmap made once by processBitmap. A
 * repeat request on the same loader is answered from memory, and a fresh loader over the same
 * cache folder is answered from disk. A cache whose disk folder cannot be created still keeps
 * bitmaps in memory. CountingLoader records every processBitmap call so a cache hit can be told
 * from a fresh load, and await runs the main looper until the view's placeholder is replaced.
 */
package com.soldarix.lib.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderCacheTest {

    /**
     * Loader that records each key it is asked to process and answers with a 40×30 solid red
     * bitmap, so size and colour can still be checked after a disk round trip. Fade-in is switched
     * off because await casts the final drawable straight to BitmapDrawable.
     */
    static class CountingLoader extends ImageLoader {
        final List<Object> processed = new ArrayList<Object>();

        CountingLoader(Activity activity) {
            super(activity);
            setFadeIn(false);
        }

        @Override
        protected Bitmap processBitmap(Object data) {
            processed.add(data);
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            return bitmap;
        }
    }

    /**
     * Polls at most 500 times, 10 ms apart (about 5 s), while the view still shows an
     * AsyncDrawable placeholder. It runs the main looper each round so the loader's posted result
     * can land. After the limit it returns whatever drawable is shown.
     */
    private static Bitmap await(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() instanceof AsyncDrawable; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void loadedBitmapComesBackFromMemoryThenFromDisk() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingLoader first = new CountingLoader(activity);
        first.initCache(activity);
        ImageView view = new ImageView(activity);
        // The URL is only the cache key here; CountingLoader produces the bitmap without reading
        // it.
        first.loadImage("http://127.0.0.1/a.jpg", view);
        Bitmap loaded = await(view);
        assertEquals(40, loaded.getWidth());

        ImageView again = new ImageView(activity);
        // The second request on the same loader is expected to be answered at once from memory: no
        // await, the very same Bitmap instance, and processBitmap still called only once.
        first.loadImage("http://127.0.0.1/a.jpg", again);
        assertSame(loaded, ((BitmapDrawable) again.getDrawable()).getBitmap());
        assertEquals(1, first.processed.size());

        // A new loader has its own empty memory cache but shares the cache folder, so the bitmap
        // must be decoded from disk. processed stays empty, the decoded copy keeps 40×30, and its
        // centre pixel (20,15) is still mostly red; the >200 bound allows for compression loss.
        CountingLoader second = new CountingLoader(activity);
        second.initCache(activity);
        ImageView fromDisk = new ImageView(activity);
        second.loadImage("http://127.0.0.1/a.jpg", fromDisk);
        Bitmap decoded = await(fromDisk);
        assertEquals(0, second.processed.size());
        assertEquals(40, decoded.getWidth());
        assertEquals(30, decoded.getHeight());
        assertTrue(Color.red(decoded.getPixel(20, 15)) > 200);

        // clear must empty both levels, so the key is then missing from disk and from memory.
        second.imageCache.clear();
        assertNull(second.imageCache.getBitmapFromDisk("http://127.0.0.1/a.jpg"));
        assertNull(second.imageCache.getBitmapFromMemory("http://127.0.0.1/a.jpg"));
    }

    @Test
    public void unusableDiskFolderLeavesTheMemoryCacheWorking() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain file named "blocked" takes the path the disk cache would use as its folder, so
        // initDiskCache cannot create it. The cache must still keep the bitmap in memory, return
        // null from disk, get through flush and close, and leave the file as a file.
        assertTrue(new File(activity.getCacheDir(), "blocked").createNewFile());
        ImageCache cache = new ImageCache(new ImageCacheParams(activity, "blocked"));
        cache.initDiskCache();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cache.addBitmap("key", bitmap);
        assertSame(bitmap, cache.getBitmapFromMemory("key"));
        assertNull(cache.getBitmapFromDisk("key"));
        cache.flush();
        cache.close();
        assertFalse(new File(activity.getCacheDir(), "blocked").isDirectory());
    }
}
