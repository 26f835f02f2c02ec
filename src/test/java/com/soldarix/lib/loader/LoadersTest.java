/*
 * Drives the two background loaders and checks the calls they make. BlockLoader asks its listener
 * for successive blocks of a set size until a block returns zero items. ThumbnailLoader walks a
 * ThumbnailSource's visible range and the items around it, marking each one loaded. Each test
 * waits across threads, with a latch or by polling while running the main looper, before checking
 * what was recorded.
 */
package com.soldarix.lib.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soldarix.lib.image.ThumbnailStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

    @Test
    public void blockLoaderAsksForBlocksInTurnUntilTheSourceRunsDry() throws Exception {
        // Synchronized because loadData is called off the test thread while the test thread later
        // reads the list.
        final List<Integer> offsets = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch ended = new CountDownLatch(1);
        BlockLoader loader = new BlockLoader(new BlockLoaderListener() {
            public int loadData(int index, int numItems) {
                offsets.add(index);
                // With block size 25, offsets 0 and 25 return 25 items and offset 50 returns 0, so
                // the loader stops after three calls and signals onBlockEnd.
                return index < 50 ? numItems : 0;
            }
            public void onBlockEnd() {
                ended.countDown();
            }
            public void onBlockStart() {
            }
        });
        loader.setBlockSize(25);
        loader.start();
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(0, 25, 50), offsets);
    }

    /** A list of six thumbnails, 1..2 on screen; each load request marks the item loaded. */
    static class Source implements ThumbnailSource {
        /**
         * Six items, all NONE at first; the item for a position is the position itself. Only 1..2
         * are visible, so items 0 and 3..5 must be reached as neighbours. A negative position
         * reads as NONE.
         */
        final ThumbnailStatus[] status = new ThumbnailStatus[6];
        final List<Boolean> loading = Collections.synchronizedList(new ArrayList<Boolean>());
        Source() { Arrays.fill(status, ThumbnailStatus.NONE); }
        public Object getItem(int loc) { return loc; }
        public void setLoading(boolean isLoading) { loading.add(isLoading); }
        public boolean isLoaded(int loc) { return status[loc] == ThumbnailStatus.LOAD_OK; }
        public void releaseItem(int location) { status[location] = ThumbnailStatus.NONE; }
        public ThumbnailStatus getStatus(int pos) { return pos < 0 ? ThumbnailStatus.NONE : status[pos]; }
        public void onItemLoaded(int loc) { status[loc] = ThumbnailStatus.LOAD_OK; }
        public void onItemReleased(int location) { }
        public void onItemLoading(int loc) { status[loc] = ThumbnailStatus.PROCESSING; }
        public int getCount() { return status.length; }
        public int getFirstVisiblePosition() { return 1; }
        public int getLastVisiblePosition() { return 2; }
    }

    @Test
    public void thumbnailLoaderLoadsTheVisibleItemsAndThoseAroundThenReportsDone() throws Exception {
        Source source = new Source();
        ThumbnailLoader loader = new ThumbnailLoader(source);
        loader.scheduleLoadNow();
        long until = System.currentTimeMillis() + 10000;
        // Waits up to 10 s until the last setLoading call was false, no item is still PROCESSING,
        // and the far item 5 is loaded. Together these describe a finished pass; the main looper
        // runs each round so posted work can complete.
        while (!(source.loading.size() > 0 && !source.loading.get(source.loading.size() - 1)
                && Arrays.asList(source.status).lastIndexOf(ThumbnailStatus.PROCESSING) < 0
                && source.isLoaded(5)) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Every item, not just the visible ones, must end LOAD_OK.
        for (int i = 0; i < 6; i++) {
            assertEquals("item " + i, ThumbnailStatus.LOAD_OK, source.status[i]);
        }
        assertTrue(source.loading.contains(true));
        assertFalse(source.loading.get(source.loading.size() - 1));
    }
}
