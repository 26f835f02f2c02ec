/*
 * Lays out a GestureImageView at 400×400 with a 200×100 bitmap and checks fitting, flicks, zoom
 * limits, panning and reset. On the fitted image, a fast horizontal swipe calls the flick
 * listener. Once zoomed, the same swipe moves the image instead of turning the page.
 */
package com.soldarix.lib.view.gesture_imageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureImageViewTest {

    GestureImageView view;
    final List<String> flicks = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new GestureImageView(activity);
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        // Fitting 200×100 into 400×400 gives scale 2, so the image is 400×200 and is centred with
        // a top offset of (400-200)/2 = 100, as the first test checks.
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.setFlickListener(new OnFlickListener() {
            @Override
            public void onFlickPrevious() {
                flicks.add("previous");
            }

            @Override
            public void onFlickNext() {
                flicks.add("next");
            }
        });
    }

    /** A quick sideways swipe across the view. */
    private void swipe(float fromX, float toX) {
        // Down at fromX, then four moves 10 ms apart each covering a quarter of the distance, then
        // up at 50 ms, all at y = 200: a 300-pixel stroke in 50 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 200, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    /**
     * Copies the 3×3 image matrix into nine floats, read by Matrix.MTRANS_X and MTRANS_Y indices.
     */
    private float[] matrixValues() {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void flickOfTheFittedImageTurnsThePage() {
        assertEquals(2f, view.getScale(), 0.001f);
        assertEquals(100f, matrixValues()[Matrix.MTRANS_Y], 0.5f);

        // A right-to-left swipe must give "next" and a left-to-right one "previous", in that
        // order.
        swipe(350, 50);
        swipe(50, 350);
        assertEquals("[next, previous]", flicks.toString());
    }

    @Test
    public void zoomedImagePansInsteadOfFlickingUntilReset() {
        // zoomBy multiplies the scale: 2 × 3 = 6. Then 6 × 10 = 60 is held at 8, the upper limit
        // expected here.
        view.zoomBy(3f, 200, 200);
        assertEquals(6f, view.getScale(), 0.001f);
        view.zoomBy(10f, 200, 200);
        assertEquals(8f, view.getScale(), 0.001f);
        float before = matrixValues()[Matrix.MTRANS_X];

        swipe(350, 50);
        assertEquals("[]", flicks.toString());
        // Swiping leftward on the zoomed image must lower the X translation, and no flick is
        // reported.
        assertTrue(matrixValues()[Matrix.MTRANS_X] < before);
        // the image still covers the view horizontally
        assertTrue(matrixValues()[Matrix.MTRANS_X] + 200 * 8f >= 400);

        // reset goes back to the fitted scale of 2; recycle then leaves the view with no drawable.
        view.reset();
        assertEquals(2f, view.getScale(), 0.001f);
        view.recycle();
        assertNull(view.getDrawable());
    }
}
