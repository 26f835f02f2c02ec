package com.soldarix.lib.view.gesture_imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.soldarix.lib.util.BitmapRecycler;

/**
 * An ImageView that fits its image, zooms it with a pinch (up to MAX_ZOOM times the fitted
 * size), pans it while zoomed, and reports a sideways flick of the unzoomed image to its
 * OnFlickListener.
 */
public class GestureImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;

	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final RectF imageRect = new RectF();
	/** Scale at which the whole image fits the view; the least the image is shown at. */
	private float fitScale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private OnFlickListener flickListener;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
		GestureListener listener = new GestureListener(this);
		scaleDetector = new ScaleGestureDetector(context, listener);
		gestureDetector = new GestureDetector(context, listener);
	}

	public void setFlickListener(OnFlickListener listener) {
		flickListener = listener;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		reset();
	}

	/**
	 * Back to the fitted, centred image.
	 */
	public void reset() {
		Drawable drawable = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		matrix.reset();
		if (drawable != null && viewWidth > 0 && viewHeight > 0
				&& drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			fitScale = Math.min((float) viewWidth / width, (float) viewHeight / height);
			matrix.setScale(fitScale, fitScale);
			matrix.postTranslate((viewWidth - width * fitScale) / 2f, (viewHeight - height * fitScale) / 2f);
		} else {
			fitScale = 1f;
		}
		setImageMatrix(matrix);
	}

	/**
	 * Recycles the bitmap shown and drops it.
	 */
	public void recycle() {
		BitmapRecycler.recycleDrawable(getDrawable(), true);
		setImageDrawable(null);
	}

	public float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	boolean isZoomed() {
		return getScale() > fitScale * 1.01f;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		reset();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	/** Zooms by factor around (focusX, focusY), kept between the fitted size and MAX_ZOOM times it. */
	void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		float target = Math.max(fitScale, Math.min(scale * factor, fitScale * MAX_ZOOM));
		matrix.postScale(target / scale, target / scale, focusX, focusY);
		keepInView();
	}

	/** Moves a zoomed image by (dx, dy); an unzoomed one does not move. */
	boolean panBy(float dx, float dy) {
		if (!isZoomed()) {
			return false;
		}
		matrix.postTranslate(dx, dy);
		keepInView();
		return true;
	}

	/** Tells the listener of a sideways flick of the unzoomed image. */
	boolean flick(float velocityX, float velocityY) {
		if (flickListener == null || isZoomed() || Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		if (velocityX > 0) {
			flickListener.onFlickPrevious();
		} else {
			flickListener.onFlickNext();
		}
		return true;
	}

	/** Centres the image on an axis where it is smaller than the view, else keeps the view covered. */
	private void keepInView() {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			matrix.mapRect(imageRect);
			float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			matrix.postTranslate(shift(imageRect.left, imageRect.right, viewWidth), shift(imageRect.top, imageRect.bottom, viewHeight));
		}
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, float size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
