/*
 * Tests the tablet intro dialog with Robolectric's "large" qualifier, and checks with "normal"
 * that a phone shows none. Each test binds the engine through AppHost, starts MainActivity, and
 * then uses intro() to find the dialog fragment and lay out its window before reading any views.
 * The first test walks the whole dialog: its pages, the buttons on each page, the tab strip, the
 * dots, and closing it with Start, before a second start finds nothing. The dot() helper reads
 * each dot's state from the drawable resource its background was built from.
 */
package com.soldarix.starprint.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.lib.view.linearlistview.LinearListView;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;

/**
 * The intro slides a tablet shows once per app version when the app starts: two pictures in a
 * pager with a tab strip and dots; Skip or Start closes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large")
public class IntroDialogTest {

    /**
     * Runs after each test, so the next test's AppHost start does not continue from this one's
     * process.
     */
    @After
    public void end() {
        AppHost.newProcess();
    }

    static IntroDialog intro(MainActivity main) {
        // A null result means the dialog was never added; the phone test and the second start in
        // the first test assert exactly that.
        IntroDialog intro = (IntroDialog) main.getSupportFragmentManager().findFragmentByTag("");
        if (intro != null) {
            // the window lays its views out, as the screen does
            View decor = intro.getDialog().getWindow().getDecorView();
            // Both the measure specs and the layout use exactly 800 by 1200, so the sizes the
            // views measure agree with the bounds they are given.
            decor.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 800, 1200);
            // Lets work queued during the layout run before the caller reads the pager's pages.
            ContentFlow.idle();
        }
        return intro;
    }

    /**
     * Returns the resource id behind the dot at position, for comparison with
     * R.drawable.button_pressed or button_not_pressed.
     */
    static int dot(LinearListView dots, int position) {
        ImageView dot = (ImageView) dots.getChildAt(position).findViewById(R.id.iv_image);
        return shadowOf(dot.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aTabletShowsTheIntroOnceAndStartClosesIt() {
        // Binds the engine before starting the main screen, in the same order as the other tests.
        AppHost.bindEngine();
        MainActivity main = AppHost.startMain().get();
        IntroDialog intro = intro(main);
        assertTrue(intro.getDialog().isShowing());
        View root = intro.getView();
        ViewPager pager = (ViewPager) root.findViewById(R.id.pager);
        // the pages are in the dialog's pager, not in the main screen's
        assertEquals(2, pager.getChildCount());
        // Three children in the main screen's own pager show that the two intro pages did not land
        // there.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.pager)).getChildCount());
        // two pictures, b1.jpg and b2.jpg
        for (int i = 0; i < 2; i++) {
            ImageView picture = (ImageView) pager.getChildAt(i).findViewById(R.id.iv_image);
            // A width of 480 is checked for both pages, i = 0 and 1.
            assertEquals(480, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        }
        // page one: Skip; page two: Start
        View first = pager.getChildAt(0), second = pager.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.txt_skip).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.btn_start).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.txt_skip).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.btn_start).getVisibility());
        // a tab per page; the dots follow the page
        assertEquals(2, ((ViewGroup) ((ViewGroup) root.findViewById(R.id.tabs)).getChildAt(0)).getChildCount());
        LinearListView dots = (LinearListView) root.findViewById(R.id.lv_circle);
        // Before any tab is pressed the pager is on page 0, so dot 0 is pressed and dot 1 is not.
        assertEquals(R.drawable.button_pressed, dot(dots, 0));
        assertEquals(R.drawable.button_not_pressed, dot(dots, 1));
        ((ViewGroup) ((ViewGroup) root.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        // Lets the page change and the dot update run before the asserts below.
        ContentFlow.idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.button_not_pressed, dot(dots, 0));
        assertEquals(R.drawable.button_pressed, dot(dots, 1));

        second.findViewById(R.id.btn_start).performClick();
        ContentFlow.idle();
        // After Start, isAdded() is false because the fragment has been removed from the activity.
        assertFalse(intro.isAdded());

        // once per version
        AppHost.bindEngine();
        // A second start after the intro was closed brings no dialog back.
        assertNull(intro(AppHost.startMain().get()));
    }

    @Test
    public void skipClosesIt() {
        AppHost.bindEngine();
        IntroDialog intro = intro(AppHost.startMain().get());
        ViewPager pager = (ViewPager) intro.getView().findViewById(R.id.pager);
        // Only the first page shows Skip, so the click goes to page 0's txt_skip.
        pager.getChildAt(0).findViewById(R.id.txt_skip).performClick();
        ContentFlow.idle();
        assertFalse(intro.isAdded());
    }

    @Test
    @Config(qualifiers = "normal")
    public void aPhoneShowsNoIntro() {
        AppHost.bindEngine();
        assertNull(intro(AppHost.startMain().get()));
    }
}
