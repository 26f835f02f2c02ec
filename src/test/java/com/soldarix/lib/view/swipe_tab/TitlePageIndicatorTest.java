/*
 * Places a TitlePageIndicator above a CustomViewPager with three titled pages in a 480×800
 * vertical layout. It checks where the titles sit and what a tap on them does. The indicator is
 * bound to the pager and passes page selections on to its own listener. calculateTitles refreshes
 * the title bounds before they are read through titles.findByPage.
 */
package com.soldarix.lib.view.swipe_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitlePageIndicatorTest {

    /**
     * Each page is a blank TextView added to the container and returned as its own key, so
     * isViewFromObject compares identity. Titles come from the fixed array by position.
     */
    static class TitledAdapter extends PagerAdapter {
        final String[] titles = {"Select", "Preview", "History"};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    CustomViewPager pager;
    TitlePageIndicator indicator;
    final List<Integer> selected = new ArrayList<Integer>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        indicator = new TitlePageIndicator(activity);
        pager = new CustomViewPager(activity);
        // Both views are 480 wide; the indicator's height is left to its own measuring, and the
        // first test requires it to be above zero.
        root.addView(indicator, new LinearLayout.LayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(pager, new LinearLayout.LayoutParams(480, 600));
        activity.setContentView(root);
        pager.setAdapter(new TitledAdapter());
        // The listener is set on the indicator, not the pager, yet it must receive the pager's
        // onPageSelected calls: setCurrentItem(1) must record [1].
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // Measured and laid out by hand so the indicator has a height and the titles have pixel
        // bounds before any test reads them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * Sends a down and an up at x, halfway down the indicator. It returns the result of the up
     * event, which the tests use to see whether the tap was handled.
     */
    private boolean tap(float x) {
        long now = SystemClock.uptimeMillis();
        float y = indicator.getHeight() / 2f;
        indicator.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        return indicator.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void stripFollowsThePagerAndMovesItOnATap() {
        assertTrue(indicator.getHeight() > 0);
        pager.setCurrentItem(1);
        indicator.calculateTitles();

        assertEquals("[1]", selected.toString());
        TitleInfo middle = indicator.titles.findByPage(1);
        assertEquals("Preview", middle.title);
        // The current title is centred at 240, half of 480, within 1 pixel. Its neighbours lie
        // inside 0..480 and do not overlap it.
        assertEquals(240, middle.bounds.centerX(), 1);
        TitleInfo left = indicator.titles.findByPage(0);
        TitleInfo right = indicator.titles.findByPage(2);
        assertTrue(left.bounds.left >= 0 && left.bounds.right < middle.bounds.left);
        assertTrue(right.bounds.right <= 480 && right.bounds.left > middle.bounds.right);

        // Tapping the centre of the right-hand title must move the pager to page 2, and the
        // listener then holds [1, 2].
        assertTrue(tap(right.bounds.exactCenterX()));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("[1, 2]", selected.toString());
    }

    @Test
    public void disabledSwipeLeavesThePagerWhereItIs() {
        // With swiping off, the tap is not handled and the pager stays on page 0.
        indicator.setEnableSwipe(false);
        indicator.calculateTitles();
        assertFalse(tap(indicator.titles.findByPage(1).bounds.exactCenterX()));
        assertEquals(0, pager.getCurrentItem());
    }
}
