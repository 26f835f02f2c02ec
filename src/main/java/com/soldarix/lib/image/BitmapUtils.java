/*
 * Produces new Android bitmaps from existing ones by scaling, cropping, rotating, adding a border,
 * rounding corners or rendering a drawable, and also saves and loads bitmaps as app-private files.
 * Most methods take an autoRecycle flag: when it is set, the input is recycled once a result
 * exists (and in some methods even when none does), so callers must not touch the input
 * afterwards. Many failures are logged through LogUtil and come back as null instead of being
 * thrown. The shared static paints, stroke width and Random are read by the rotation and border
 * methods, and borderPaint is configured once in the static block. The centre-cut and auto-start
 * variants compute a start point and delegate to scaleFitToWidthAndCut or scaleFitToHeightAndCut.
 */
package com.soldarix.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.BitmapRecycler;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class BitmapUtils {

	/**
	 * Log tag passed to every LogUtil call in this class.
	 */
	private static final String	tag	= BitmapUtils.class.getSimpleName();

	/**
	 * Keeps the source dimensions and delegates to roundCornersWithSize, so only the corners
	 * change.
	 */
	public static Bitmap roundCorners(Bitmap source, boolean autoRecycle) {
		return source == null ? null : roundCornersWithSize(source, source.getWidth(), source.getHeight(), autoRecycle);
	}

	/**
	 * Chooses both the direction and the size of the angle in rotateRandomly.
	 */
	private static final Random					random			= new Random();

	/**
	 * Anti-aliasing and bitmap filtering smooth the edges when rotateWithBorder and addBorder draw
	 * the image onto a rotated canvas.
	 */
	private final static Paint	bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/**
	 * Also serves as padding: rotateWithBorder and addBorder add it on each side of the canvas, so
	 * a 5 px stroke centred on the image edge stays inside the output.
	 */
	private final static float strokeWidth = 5f;
	private final static Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		borderPaint.setStrokeWidth(strokeWidth);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xFFFFFFFF);
	}

	/**
	 * The angle magnitude falls in [2.5, 13.0) degrees, because nextFloat() is in [0, 1) and is
	 * multiplied by the 10.5 range.
	 */
	private final static float										minRandomAngle				= 2.5f;
	private final static float										randomAngleRange			= 10.5f;


	/**
	 * The sign comes from nextInt(10) >= 5, which is positive for 5 of the 10 values. For example,
	 * nextFloat() of 0.4 gives 2.5 + 4.2 = 6.7 degrees, possibly negated.
	 */
	public static Bitmap rotateRandomly(Bitmap source, boolean autoRecycle) {
		return source == null ? null : rotateWithBorder(source, autoRecycle, ((random.nextInt(10) >= (10 / 2) ? 1f : -1f) * (minRandomAngle + random.nextFloat()
				* randomAngleRange)));
	}


	/**
	 * Compresses the bitmap as an 80-quality JPEG into the app's private files and returns its
	 * absolute path, or null when the bitmap is null or writing fails.
	 */
	public static String saveBitmapToFile(Context context, String fileName, Bitmap bitmap) {
		String ret = null;
		if (bitmap != null) {
			OutputStream fos = null;
			try {
				// Mode 0 is Context.MODE_PRIVATE, so any existing file with this name is replaced.
				fos = context.openFileOutput(fileName, 0);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);

				// getFileStreamPath resolves the name in the same directory that openFileOutput
				// wrote to.
				final String path = context.getFileStreamPath(fileName).getAbsolutePath();

				final File file = new File(path);
				// The path is only returned when the written file exists
				if (!file.exists()) {
					file.delete();
				}
				else {
					ret = path;
				}
			}
			catch (Exception e) {
				LogUtil.logError(tag, e);
			}
			finally {
				try {
					fos.close();
				}
				catch (Exception e) {}
			}
		}
		return ret;
	}
	/**
	 * filePath is resolved the way openFileInput resolves names, inside the app's private files
	 * directory. The result is null if the file can't be opened or its bytes can't be decoded.
	 */
	public static Bitmap loadBitmapFromFile(Context context, String filePath) {
		InputStream stream = null;
		Bitmap bitmap = null;
		try {
			stream = context.openFileInput(filePath);
			bitmap = BitmapFactory.decodeStream(stream);
		}
		catch (Exception e) {
			LogUtil.logError(tag, e);
		}
		finally {
			try {
				stream.close();
			}
			catch (Exception e) {}
		}
		return bitmap;
	}
	/**
	 * Keeps the aspect ratio and fits the bitmap inside maxW x maxH. For example, 800x600 into
	 * 400x400 gives rate min(0.5, 0.667) = 0.5 and a 400x300 result. The rate can also exceed 1:
	 * 200x100 into 400x400 becomes 400x200.
	 */
	public static Bitmap scaleAspectBitmap(final Bitmap src, final float maxW, final float maxH, final boolean autoRecycle) {
		Bitmap scaledBitmap = null;
		if (src != null) {
			final int bitmapW = src.getWidth();
			final int bitmapH = src.getHeight();

			// Same rate on both axes so the whole bitmap fits into maxW x maxH
			final float rate = Math.min(maxW / bitmapW, maxH / bitmapH);

			try {
				LogUtil.logDebug(tag, "scaleAspectBitmap->rate=" + rate + ",will scale to " + (int)(bitmapW * rate) + "x"
						+ (int)(bitmapH * rate));
				// The int casts truncate, so the result can be up to one pixel smaller than the
				// exact product.
				scaledBitmap = Bitmap.createScaledBitmap(src, (int)(bitmapW * rate), (int)(bitmapH * rate), true);
				// createScaledBitmap can hand back the source itself when the size doesn't change,
				// and recycling it would then destroy the result.
				if (autoRecycle && src != scaledBitmap) {
					src.recycle();
				}
			}
			catch (Exception e) {
				LogUtil.logError(tag, e);
			}
			catch (Error e) {
				LogUtil.logError(tag, e);
			}
		}
		return scaledBitmap;
	}
	/**
	 * Scales each axis on its own, so the aspect ratio is not kept. For example, 200x100 to
	 * 100x100 uses rateX 0.5 and rateY 1.0.
	 */
	public static Bitmap scaleToSize(final Bitmap src, final int expectedW, final int expectedH, final boolean autoRecycle) {
		Bitmap scaledBitmap = null;
		if (src != null) {
			final int bitmapW = src.getWidth();
			final int bitmapH = src.getHeight();

			final float rateX = expectedW / (float)bitmapW;
			final float rateY = expectedH / (float)bitmapH;

			try {
				final Matrix scale = new Matrix();
				scale.postScale(rateX, rateY);
				scaledBitmap = Bitmap.createBitmap(src, 0, 0, bitmapW, bitmapH, scale, true);
				if (autoRecycle && src != scaledBitmap) {
					src.recycle();
				}
			}
			catch (Exception e) {
				LogUtil.logError(tag, e);
			}
			catch (Error e) {
				LogUtil.logError(tag, e);
			}
		}
		return scaledBitmap;
	}
	/**
	 * When the width already equals expectedW, returns the source untouched and unrecycled
	 * whatever its height. Otherwise it stretches the bitmap to exactly expectedW x expectedH
	 * without filtering.
	 */
	public static Bitmap scaleFitToWithHeight(final Bitmap srcBitmap, final int expectedW, final int expectedH,
			final boolean autoRecycle) {

		LogUtil.logDebug(tag, "scaleFitToWithHeight to width=" + expectedW + ",height=" + expectedH);

		if (srcBitmap == null) {
			return null;
		}

		final int bitmapW = srcBitmap.getWidth();
		final int bitmapH = srcBitmap.getHeight();

		LogUtil.logDebug(tag, "old bitmap w=" + bitmapW + ",old bitmap h=" + bitmapH);

		Bitmap dstBitmap = null;
		try {
			if (bitmapW == expectedW) {
				LogUtil.logDebug(tag, "bitmapW = espectedW, return itselft");
				return srcBitmap;
			}
			else {

				dstBitmap = Bitmap.createScaledBitmap(srcBitmap, expectedW, expectedH, false);
				// The source is recycled as soon as scaling returns, before the null check, so
				// with autoRecycle it is gone even when the method returns null.
				if (autoRecycle) {
					srcBitmap.recycle();
				}
				if (dstBitmap == null) {
					return null;
				}

				LogUtil.logDebug(tag, "new bitmap w=" + dstBitmap.getWidth() + ",h=" + dstBitmap.getHeight());
			}
		}
		catch (Exception e) {
			LogUtil.logError(tag, e);
		}
		catch (OutOfMemoryError e) {
			LogUtil.logError(tag, e);
			System.gc();
			dstBitmap = null;
		}
		return dstBitmap;
	}
	/**
	 * Renders the drawable into a new ARGB_8888 bitmap sized from its bounds, or from its
	 * intrinsic size when the bounds are empty.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable, boolean autoRecycle) {
		Bitmap source = null;
		if (drawable != null) {

			final Rect bounds = drawable.getBounds();
			int w = Math.abs(bounds.right - bounds.left);
			int h = Math.abs(bounds.bottom - bounds.top);

			// Changing the bounds here changes the caller's drawable. A drawable without an
			// intrinsic size reports -1, so createBitmap throws, and that exception is caught
			// below, leaving null.
			if (w <= 0 || h <= 0) {
				drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
				w = drawable.getIntrinsicWidth();
				h = drawable.getIntrinsicHeight();
			}

			try {
				source = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				final Canvas canvas = new Canvas(source);
				drawable.draw(canvas);
			}
			catch (Exception e) {
				LogUtil.logError(tag, e);
				source = null;
			}
			finally {
				if (autoRecycle) {
					BitmapRecycler.recycleDrawable(drawable, true);
				}
			}
		}
		return source;
	}
	/**
	 * Returns the input unchanged when it is null, when degrees is 0, or when creation fails.
	 * createBitmap with a rotation matrix enlarges the output to the rotated bounding box.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, float degrees, boolean autoRecycle) {
		Bitmap b = bitmap;
		if (bitmap != null && degrees != 0f) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			try {
				b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				if (b != null && autoRecycle) {
					if (bitmap != b) {
						bitmap.recycle();
					}
				}
			}
			catch (Exception e) {
				LogUtil.logError(tag, e);
			}
			catch (Error e) {
				LogUtil.logError(tag, e);
			}
		}
		return b;
	}
	/**
	 * The output is the bounding box of the image padded by strokeWidth on each side and rotated.
	 * For example, 100x100 at 30 degrees gives 0.866*110 + 0.5*110 = 150 for each side, and the
	 * image is drawn at (25, 25) before the canvas rotation.
	 */
	public static Bitmap rotateWithBorder(Bitmap original, boolean autoRecycle, final float degrees) {
		double radians = Math.toRadians(degrees);

		int originalW = original.getWidth();
		int originalH = original.getHeight();

		double sin = Math.abs(Math.sin(radians)), cos = Math.abs(Math.cos(radians));
		int newWidth = (int)(cos * (originalW + strokeWidth * 2f) + sin * (originalH + strokeWidth * 2f));
		int newHeight = (int)(sin * (originalW + strokeWidth * 2f) + cos * (originalH + strokeWidth * 2f));

		float left = (newWidth - originalW) / 2f;
		float top = (newHeight - originalH) / 2f;

		Bitmap rotatedBitmap = null;

		try {
			rotatedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(rotatedBitmap);
			// Rotating the canvas about its centre before drawing makes the image and its border
			// turn together around the centre of the output.
			canvas.rotate(degrees, newWidth / 2f, newHeight / 2f);
			canvas.drawBitmap(original, left, top, bitmapPaint);
			canvas.drawRect(left, top, originalW + left, originalH + top, borderPaint);
		}
		catch (Exception e) {
			LogUtil.logError(tag, e);
		}
		catch (Error e) {
			LogUtil.logError(tag, e);
		}
		finally {
			// With autoRecycle, the original is recycled even if creating the output failed, in
			// which case the caller gets null.
			if (autoRecycle) {
				try {
					original.recycle();
				}
				catch (Exception e) {}
			}
		}
		return rotatedBitmap;
	}
	/**
	 * The same computation as rotateWithBorder at 0 degrees, where sin is 0 and cos is 1. For
	 * example, 100x80 becomes 110x90 with the image at (5, 5) and the border stroke centred on its
	 * edge.
	 */
	public static Bitmap addBorder(Bitmap original, boolean autoRecycle) {
		double radians = Math.toRadians(0f);

		int originalW = original.getWidth();
		int originalH = original.getHeight();

		double sin = Math.abs(Math.sin(radians)), cos = Math.abs(Math.cos(radians));
		int newWidth = (int)(cos * (originalW + strokeWidth * 2f) + sin * (originalH + strokeWidth * 2f));
		int newHeight = (int)(sin * (originalW + strokeWidth * 2f) + cos * (originalH + strokeWidth * 2f));

		float left = (newWidth - originalW) / 2f;
		float top = (newHeight - originalH) / 2f;

		Bitmap rotatedBitmap = null;

		try {
			rotatedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(rotatedBitmap);
			canvas.drawBitmap(original, left, top, bitmapPaint);
			canvas.drawRect(left, top, originalW + left, originalH + top, borderPaint);
		}
		catch (Exception e) {
			LogUtil.logError(tag, e);
		}
		catch (Error e) {
			LogUtil.logError(tag, e);
		}
		finally {
			if (autoRecycle) {
				try {
					original.recycle();
				}
				catch (Exception e) {}
			}
		}
		return rotatedBitmap;
	}
	// Scans rows upward from the bottom and returns the first row holding a pixel other than searchColor
	private static int findBottomEdge(Bitmap source, int maxScanCount, int searchColor, int quality) {
		if (source == null) return 0;
		final int w = source.getWidth(), h = source.getHeight();
		if (w == 0 || h == 0) return 0;
		// Samples about maxScanCount columns per row. For example, w=1000 and maxScanCount=50
		// checks every 20th column, and narrower bitmaps fall back to checking every column.
		int scanUnit = w / maxScanCount; if (scanUnit < 1) scanUnit = 1;
		int result = 0;
		// Row 0 is never examined, and 0 also means that no differing row was found.
		for (int y = h - 1; y > 0; y--) {
			for (int x = 0; x < w; x += scanUnit) {
				if (source.getPixel(x, y) != searchColor) {
					result = y; break;
				}
			}
			// result equals y only when this row matched, because y stays above the initial 0, so
			// this ends the upward scan at the first content row.
			if (result == y) break;
		}
		return result;
	}
	/**
	 * Stretches the whole source into expectedW x expectedH, clipped to a rounded rectangle with
	 * 20 px radii. Pixels outside the clip stay transparent because the new ARGB_8888 bitmap
	 * starts transparent. For example, 300x200 into 150x100 halves the image.
	 */
	public static Bitmap roundCornersWithSize(Bitmap sourceBitmap, int expectedW, int expectedH, boolean autoRecycle) {
		Bitmap targetBitmap = null;
		try {
			targetBitmap = Bitmap.createBitmap(expectedW, expectedH, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(targetBitmap);
			Path path = new Path();
			path.addRoundRect(new RectF(0, 0, expectedW, expectedH), 20.0f, 20.0f, Path.Direction.CCW);
			canvas.clipPath(path);
			canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new Rect(0,
					0, expectedW, expectedH), null);
		}
		catch (Exception e) {
			LogUtil.logError(tag, e);
		}
		catch (Error e) {
			LogUtil.logError(tag, e);
		}
		finally {
			if (autoRecycle) {
				try {
					sourceBitmap.recycle();
				}
				catch (Exception e) {}
			}
		}
		return targetBitmap;
	}
	/**
	 * Builds a matrix that shrinks the bitmap only when it exceeds the view, never enlarges it,
	 * and centres it. For example, 800x400 in a 400x400 view gives rate 0.5 and translation (0,
	 * 100), while 100x100 keeps rate 1 and gets (150, 150).
	 */
	public static Matrix createFitMatrix(int bmpWidth, int bmpHeight, int imgViewW, int imgViewH) {

		final Matrix matrix = new Matrix();
		final float rate;
		if (bmpWidth <= imgViewW && bmpHeight <= imgViewH) {
			rate = 1.0f;
		}
		else {
			rate = Math.min((float)imgViewW / (float)bmpWidth, (float)imgViewH / (float)bmpHeight);
		}

		final float dx = (imgViewW - bmpWidth * rate) * 0.5f;
		final float dy = (imgViewH - bmpHeight * rate) * 0.5f;

		matrix.setScale(rate, rate);
		// postTranslate runs after the scale, so dx and dy are applied in view pixels and are not
		// themselves scaled.
		matrix.postTranslate(dx, dy);

		return matrix;
	}

	/**
	 * Crops from (startX, startY) a region startWidth wide, then scales it to scaleToWidth with
	 * the output height capped at limitHeight.
	 */
	public static Bitmap scaleFitToWidthAndCut(Bitmap srcBitmap, int startX, int startY, int startWidth, int scaleToWidth,
			int limitHeight, boolean autoRecycle) {

		LogUtil.logDebug(tag, "scaleFitToWidthAndCut to x,y=" + startX + "," + startY + ", startWidth=" + startWidth
				+ ", scaleToWidth=" + scaleToWidth + ",limitHeight=" + limitHeight);

		if (srcBitmap == null) {
			LogUtil.logError(tag, "scaleFitToWidthAndCut -> source bitmap is NULL");
			return null;
		}

		if (startWidth <= 0) {
			LogUtil.logError(tag, "scaleFitToWidthAndCut -> startWidth <= 0");
			return null;
		}

		final int bitmapW = srcBitmap.getWidth();
		final int bitmapH = srcBitmap.getHeight();

		// ~ Correct parameters
		if (startX + startWidth > bitmapW) {
			// Clamps the crop width to the right edge. For example, bitmapW 500, startX 100 and
			// startWidth 450 give 400.
			startWidth = bitmapW - startX;
		}

		// Example: startWidth 400 and scaleToWidth 200 give rate 0.5, and bitmapH 1000 gives
		// scaleToHeight 500. With limitHeight 300, 600 source rows are needed, which is not
		// limited, so 600 rows are cropped and scaled to 200x300. With limitHeight 600, 1200 rows
		// would be needed, so the crop takes the full height and scales to 200x500.
		final float rate = (float)scaleToWidth / startWidth;
		final int scaleToHeight = (int)(bitmapH * rate);
		final int tmpScaleToHeight = (int)(limitHeight / rate);
		// limited means the height cap needs more source rows than exist, so the crop uses the
		// source height and the output height follows the rate instead of the cap.
		final boolean limited = tmpScaleToHeight > bitmapH;

		LogUtil.logDebug(tag, "scaleToHeight=" + scaleToHeight + ", tmpScaleToHeight=" + tmpScaleToHeight + ",ratio="
				+ rate);

		Bitmap dstBitmap = null;

		try {
			// ~ Get part of source bitmap
			dstBitmap = Bitmap.createBitmap(srcBitmap, startX, startY, startWidth, limited ? bitmapH : tmpScaleToHeight);

			LogUtil.logDebug(tag, "new Tmp croped bitmap w=" + dstBitmap.getWidth() + ",h=" + dstBitmap.getHeight());

			// createBitmap can return the source instance itself when the region covers the whole
			// bitmap, so recycling is skipped in that case.
			if (autoRecycle && dstBitmap != srcBitmap) {
				srcBitmap.recycle();
			}

			dstBitmap = Bitmap.createScaledBitmap(dstBitmap, scaleToWidth, limited ? scaleToHeight : limitHeight,
					true);

			LogUtil.logDebug(tag, "new scaled bitmap w=" + dstBitmap.getWidth() + ",h=" + dstBitmap.getHeight());
		}
		catch (Exception e) {
			LogUtil.logError(tag, e);
		}
		catch (Error e) {
			LogUtil.logError(tag, e);
			System.gc();
			dstBitmap = null;
		}
		return dstBitmap;
	}
	/**
	 * Mirrors scaleFitToWidthAndCut with the axes swapped: the crop height is fixed to
	 * startHeight, and the width limit decides how many columns are taken.
	 */
	public static Bitmap scaleFitToHeightAndCut(final Bitmap srcBitmap, final int startX, final int startY,
			final int startHeight, final int _scaleToHeight, final int limitedWidth, final boolean autoRecycle) {

		LogUtil.logDebug(tag, "scaleFitToHeightAndCut to x,y=" + startX + "," + startY + ", startWidth=" + startHeight
				+ ", scaleToWidth=" + _scaleToHeight + ",limitHeight=" + limitedWidth);

		if (srcBitmap == null) {
			LogUtil.logError(tag, "scaleFitToHeightAndCut -> source bitmap is NULL");
			return null;
		}

		if (startHeight <= 0) {
			LogUtil.logError(tag, "scaleFitToHeightAndCut -> startWidth <= 0");
			return null;
		}

		final int bitmapW = srcBitmap.getWidth();
		final int bitmapH = srcBitmap.getHeight();

		// ~ Correct parameters
		int __startHeight = startHeight;
		// Clamps the crop height to the bottom edge of the source.
		if (startY + __startHeight > bitmapH) __startHeight = bitmapH - startY;

		// Example: __startHeight 400 and a target of 200 give rate 0.5, so bitmapW 1000 gives
		// scaleToWidth 500. limitedWidth 300 needs 600 columns, which is not more than 1000, so
		// 600 columns are cropped and scaled to 300x200.
		final float rate = _scaleToHeight / (float) __startHeight;
		final int scaleToWidth = (int) (bitmapW * rate);
		final int tmpScaleToWidth = (int) (limitedWidth / rate);
		final boolean limited = tmpScaleToWidth > bitmapW;

		LogUtil.logDebug(tag, "scaleToWidth=" + scaleToWidth + ", tmpScaleToWidth=" + tmpScaleToWidth + ",ratio=" + rate);

		Bitmap dstBitmap = null;
		try {
			// ~ Get part of source bitmap
			dstBitmap = Bitmap.createBitmap(srcBitmap, startX, startY, limited ? bitmapW : tmpScaleToWidth, __startHeight);
			LogUtil.logDebug(tag, "new Tmp croped bitmap w=" + dstBitmap.getWidth() + ",h=" + dstBitmap.getHeight());
			if (autoRecycle && dstBitmap != srcBitmap) {
				srcBitmap.recycle();
			}
			dstBitmap = Bitmap.createScaledBitmap(dstBitmap, limited ? scaleToWidth : limitedWidth, _scaleToHeight, true);
			LogUtil.logDebug(tag, "new scaled bitmap w=" + dstBitmap.getWidth() + ",h=" + dstBitmap.getHeight());
		}
		catch (Exception e) {
			LogUtil.logError(tag, e);
		}
		catch (OutOfMemoryError e) {
			LogUtil.logError(tag, e);
			System.gc();
			dstBitmap = null;
		}
		return dstBitmap;
	}

	/**
	 * Uses the whole width from the top-left corner as the crop start.
	 */
	public static Bitmap scaleToWidthAndCut(Bitmap srcBitmap, int scaleToWidth, int limitHeight, boolean autoRecycle) {

		LogUtil.logDebug(tag, "scaleFitToWidthAndCut (auto start) to width=" + scaleToWidth + ",limitHeight="
				+ limitHeight);

		if (srcBitmap == null) {
			return null;
		}

		return scaleFitToWidthAndCut(srcBitmap, 0, 0, srcBitmap.getWidth(), scaleToWidth, limitHeight, autoRecycle);
	}
	/**
	 * Uses the whole height from the top-left corner as the crop start.
	 */
	public static Bitmap scaleToHeightAndCut(final Bitmap source, final int expectedHeight, final int limitedWidth, final boolean autoRecycle) {
		LogUtil.logDebug(tag, "scaleFitToHeightAndCut (auto start) to height=" + expectedHeight + ",limitWidth=" + limitedWidth);
		return source == null ? null : scaleFitToHeightAndCut(source, 0, 0, source.getHeight(), expectedHeight, limitedWidth,
				autoRecycle);
	}
	/**
	 * Drops a fifth of the width on each side and places a quarter of the spare rows above the
	 * crop. For example, a 500x1000 source with scaleToWidth 150 and limitHeight 200 gives offset
	 * 100, startWidth 300, rate 0.5, 400 needed rows and startY (1000 - 400) / 4 = 150.
	 */
	public static Bitmap scaleFitToWidthAndCutCenter(Bitmap source, int scaleToWidth, int limitHeight,
			boolean autoRecycle) {

		LogUtil.logDebug(tag, "scaleFitToWidthAndCut (auto start) to width=" + scaleToWidth + ",limitHeight="
				+ limitHeight);

		if (source == null) {
			LogUtil.logError(tag, "scaleFitToWidthAndCut -> source bitmap is NULL");
			return null;
		}

		final int w = source.getWidth(), h = source.getHeight();
		final int offset = w / 5;
		final int startWidth = w - offset * 2;

		final float rate = (float)scaleToWidth / startWidth;
		final int targetHeight = (int)(limitHeight / rate);

		return scaleFitToWidthAndCut(source, offset, targetHeight <= h ? ((h - targetHeight) / 4) : 0, startWidth, scaleToWidth,
				limitHeight, autoRecycle);
	}

	/**
	 * The value passed as scaleToWidth becomes the target height and limitHeight becomes the width
	 * limit. For example, a 1000x500 source with 150 and 200 gives offset 100, startHeight 300,
	 * rate 0.5, 400 needed columns and startX (1000 - 400) / 4 = 150.
	 */
	public static Bitmap scaleFitToHeightAndCutCenter(Bitmap source, int scaleToWidth, int limitHeight,
			boolean autoRecycle) {
		LogUtil.logDebug(tag, "scaleFitToHeightAndAutoCut (auto start) to width=" + scaleToWidth + ",limitHeight="
				+ limitHeight);

		if (source == null) {
			LogUtil.logError(tag, "scaleFitToHeightAndAutoCut -> source bitmap is NULL");
			return null;
		}

		final int w = source.getWidth(), h = source.getHeight();
		final int offset = h / 5;
		final int startHeight = h - offset * 2;

		final float rate = (float) scaleToWidth / startHeight;
		final int targetWidth = (int) (limitHeight / rate);

		return scaleFitToHeightAndCut(source, targetWidth <= w ? ((w - targetWidth) / 4) : 0, offset, startHeight, scaleToWidth,
				limitHeight, autoRecycle);
	}
	/**
	 * Trims rows below the last row that differs from backgroundColor and returns either the
	 * trimmed copy or the source unchanged.
	 */
	public static Bitmap cropBottom(Bitmap source, int maxScanCount, int backgroundColor, int quality, boolean autoRecycle) {

		Bitmap targetBitmap = null;
		try {
			int edge = findBottomEdge(source, maxScanCount, backgroundColor, quality);
			// edge is a row index, so the height is edge + 1: a last content row of 349 keeps 350
			// rows. When edge is 0 the height is 0, createBitmap throws, and the exception is
			// swallowed.
			targetBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), edge == 0 ? 0 : edge + 1);
		}
		catch (Exception e) {

		}
		catch (Error e) {

		}
		// The source is recycled and replaced only when a distinct new bitmap was produced.
		// Otherwise the original comes back, and it is not recycled.
		if (targetBitmap != null && targetBitmap != source) {
			if (autoRecycle) {
				source.recycle();
			}
			source = targetBitmap;
		}
		return source;
	}
}
