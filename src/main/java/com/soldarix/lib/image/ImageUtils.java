/*
 * Loads images from local paths or http, https and rtsp URLs and turns them into Bitmaps or
 * Drawables sized for a requested resolution. A typical path reads only the image bounds with
 * getImageSize. createDecodeOptions then uses computeScaledSize to turn the source and target
 * sizes into a power-of-two inSampleSize, and a decode method applies those options to a fresh
 * stream. decodeBitmapWithRotation then applies an EXIF or caller-given rotation and scales down
 * any remaining excess. All methods are static and share no state beyond TAG, and most failures
 * are logged and returned as null or a 0x0 Size rather than thrown.
 */
package com.soldarix.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Display;
import android.view.WindowManager;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.media.image.MediaStoreUtil;
import com.soldarix.lib.storage.file.SkipInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

public class ImageUtils {
	private static final String TAG = ImageUtils.class.getSimpleName();

	
	/**
	 * Passing -1 makes decodeBitmapWithRotation fall back to the image's EXIF orientation, because
	 * only a rotation of zero or more overrides it.
	 */
	public static Bitmap decodeBitmap(final String uri, final Size expectedResolution) {
		return decodeBitmapWithRotation(uri, expectedResolution, -1);
	}
	
	/**
	 * Reads the source bounds and decodes with a power-of-two sample size that leaves the bitmap
	 * at least near the target. It then rotates the result and scales it down if it still exceeds
	 * expectedResolution, returning null when the bounds can't be read or the decode fails.
	 * Example: a 4000x3000 file with expected 1080x1920 decodes at sample size 2 to about
	 * 2000x1500, and since 2000 exceeds 1080 it is then scaled to fit 1080x1920.
	 */
	public static Bitmap decodeBitmapWithRotation(final String uri, final Size expectedResolution, final float correctRotate) {
		Bitmap res = null;
		Size sourceSize = getImageSize(uri);
		Size expectedSize = expectedResolution;

		if(sourceSize != null){
			// Failed reads give 0x0, and BitmapFactory reports -1 for data it can't decode, so
			// this positive check rejects both.
			if(sourceSize.width > 0 && sourceSize.height > 0){
				LogUtil.logDebug(TAG, "Org Img: " + sourceSize);
				LogUtil.logDebug(TAG, "Exp Res:" + expectedSize);

				Bitmap bm = loadBitmapFit(uri, sourceSize, expectedSize);
				if(bm != null){
					LogUtil.logDebug(TAG, String.format(Locale.US,"Created bitmap : %dx%d", bm.getWidth(), bm.getHeight()));
					int degree = MediaStoreUtil.getExifOrientation(uri);
					// A non-negative correctRotate wins over EXIF, so passing 0 suppresses EXIF
					// rotation.
					res = BitmapUtils.rotateBitmap(bm, correctRotate >= 0 ? correctRotate : degree, true);
					// If rotation yields nothing, the unrotated decode is returned as is and the
					// size check below is not applied to it.
					if(res == null){
						res = bm;
					}else{
						LogUtil.logDebug(TAG, String.format(Locale.US,"Rotated bitmap : %dx%d", res.getWidth(), res.getHeight()));
						// Width is compared with width and height with height, with no swap for
						// orientation. The sample size only brings the decode near the target, so
						// this step trims what is left.
						if(res.getWidth() > expectedSize.width || res.getHeight() > expectedSize.height)
						{
							Bitmap scaledBitmap = BitmapUtils.scaleAspectBitmap(res, (float) expectedSize.width, (float) expectedSize.height, true);
							if(scaledBitmap != null)
							{
								LogUtil.logDebug(TAG, "scaled bitmap size="  + scaledBitmap.getWidth() + "x" + scaledBitmap.getHeight());
								res = scaledBitmap;
        	    			}	
						}
					}
				}
			}else{
				LogUtil.logError(TAG, "Can not parse Original Image");
			}
		}else{
			LogUtil.logError(TAG, "Can not parse Original Image");
		}
		return res;
	}

	/**
	 * The stream is closed in the finally block once both size pairs are nonzero, whether or not
	 * decoding succeeds. imageWidth and imageHeight must be the real source size, because they
	 * alone determine the sample size. A null stream returns null without logging.
	 */
	public static Drawable decodeDrawable(InputStream stream, int imageWidth, int imageHeight, int expectedWidth, int expectedHeight) {
		Drawable res = null;
		if(stream != null){
			if(imageWidth != 0 && imageHeight != 0){
				if(expectedWidth != 0 && expectedHeight != 0){
					SkipInputStream skipstream = null;
					try {
						skipstream = new SkipInputStream(stream);
						// Decoding reads through the SkipInputStream wrapper, and both the wrapper
						// and the underlying stream are closed afterwards.
						res = Drawable.createFromResourceStream(null, null, skipstream, "", 
								createDecodeOptions(imageWidth, imageHeight, expectedWidth, expectedHeight));
					}catch (Exception e) {
						LogUtil.logError(TAG, e);
					}
					catch (Error err) {
						System.gc();
						LogUtil.logError(TAG, err);
					}
					finally{
						try { 
							stream.close();
						} catch (Exception ee) {}
						try { 
							// If the wrapper was never created, skipstream is null and the
							// resulting exception is swallowed by this catch.
							skipstream.close(); 
						} catch (Exception ee) {}
					}    
				}else{
					LogUtil.logError(TAG, "expected with height is 0, decode drawable fail, return null");
				}  
			}else{
				LogUtil.logError(TAG, "image with height is 0, decode drawable fail, return null");
			}
		}
		return res;
	}



	public static Drawable loadDrawable(String fileName, int foldWidth, int foldHeight){
		Drawable res = null;
		if(fileName != null){
			if(foldWidth != 0 && foldHeight != 0){
				Size imgRes = getImageSize(fileName);
				SkipInputStream skipstream = null;
				InputStream stream = null;
				try {
					// getImageSize gives 0x0 on failure, and createDecodeOptions then falls back
					// to a sample size of 4 rather than aborting.
					BitmapFactory.Options options = createDecodeOptions(imgRes.width, imgRes.height, foldWidth, foldHeight);
					if (fileName.contains("http://")||fileName.contains("https://")||fileName.contains("rtsp://")) {
						stream = new URL(fileName).openConnection().getInputStream();
					} else {
						stream = new FileInputStream(fileName);
					}
					skipstream = new SkipInputStream(stream);
					res = Drawable.createFromResourceStream(null, null, skipstream, "", options);
				}catch (Exception e) {
					LogUtil.logError(TAG, e);
				}
				catch (Error err) {
					System.gc();
					LogUtil.logError(TAG, err);
				}
				finally{
					try { 
						stream.close();
					} catch (Exception ee) {}
					try { 
						skipstream.close(); 
					} catch (Exception ee) {}
				}
			}
			else{
				LogUtil.logError(TAG, "expected with height is 0, decode drawable fail, return null");
			}
		}
		return res;
	}

	/**
	 * Unlike loadDrawable, the source size comes from the caller rather than from the file, so the
	 * file is opened only once. Wrong dimensions lead to a wrong sample size, not a failure.
	 */
	public static Drawable loadDrawableSampled(String fileName, int imgWidht, int imageHeight, int resWidh, int resHeight)
	{
		Drawable res = null;
		if(fileName != null){
			if(imgWidht != 0 && imageHeight != 0){
				if(resWidh != 0 && resHeight != 0){
					InputStream stream = null;
					try {
						if (fileName.contains("http://") || fileName.contains("https://") || fileName.contains("rtsp://")) {
							stream = new URL(fileName).openConnection().getInputStream();
						} else {
							stream = new FileInputStream(fileName);
						}
						// decodeDrawable closes the stream itself once it has nonzero size pairs,
						// which the checks above guarantee.
						res = decodeDrawable(stream, imgWidht,imageHeight, resWidh, resHeight);
					} catch(Exception e)
					{
						LogUtil.logError(TAG, e);
					}
					catch (Error err) {
						System.gc();
						LogUtil.logError(TAG, err);
					}
					finally{
						try { 
							if (stream != null) stream.close();
						} catch (Exception ee) {}
					}
				}else{
					LogUtil.logError(TAG, "expected with height is 0, decode bitmap fail, return null");
				}	
			}else{
				LogUtil.logError(TAG, "image with height is 0, decode bitmap fail, return null");
			}
		}
		return res;  	
	} 

	/**
	 * Null sizes are logged and give null; otherwise their widths and heights are unpacked for
	 * loadDrawableSampled.
	 */
	public static Drawable loadDrawableFit(String fileName, Size imageRes, Size expectedRes)
	{
		Drawable res=null;
		if(imageRes != null && expectedRes != null){
			res = loadDrawableSampled(fileName,imageRes.width, imageRes.height, expectedRes.width, expectedRes.height);
		}else{
			LogUtil.logError(TAG, "image resolution is null, decode drawable fail.");
			res=null;
		}
		return res;
	}



	/**
	 * Fits the source inside the target while keeping its aspect ratio, after orienting the target
	 * so its longer side pairs with the source's longer side. The scale is not capped at 1, so the
	 * result can be larger than the source. A zero in any dimension gives 0x0.
	 */
	public static Size computeScaledSize(int sourceW, int sourceH, int targetW, int targetH)
	{
		if((sourceH == 0) || (sourceW == 0)){
			return new Size(0, 0);
		}else {
			if((sourceW == 0) || (sourceH == 0) || (targetW == 0) || (targetH == 0)){
				LogUtil.logError(TAG, "width or height is 0, get scale reate resolution fail");
				return new Size(0, 0);
			}else{
				int maxDim = 0;
				int minDim = 0;


				// Match the target's long side to the source's long side
				if (sourceW >= sourceH) {
					maxDim = Math.max(targetW, targetH);
					minDim = Math.min(targetW, targetH);
				} else {  
					maxDim = Math.min(targetW, targetH);
					minDim = Math.max(targetW, targetH);
				}
				// Example: for a 4000x3000 source and a 1080x1920 target, maxDim is 1920 and
				// minDim is 1080, giving scales 0.48 and 0.36. The smaller one wins, which yields
				// 1440x1080, and a 3000x4000 source with the same target gives 1080x1440.
				float x_scale = (float)maxDim / sourceW;
				float y_scale = (float)minDim / sourceH;
				float resize_scale = Math.min(x_scale, y_scale);
				
				// The casts truncate toward zero, so each side can be up to one pixel under the
				// exact product.
				int scaleW = (int)(sourceW*resize_scale);
				int scaleH = (int)(sourceH*resize_scale);

				return new Size(scaleW, scaleH);
			}
		}

	}

	/**
	 * Returns the default display's width and height in pixels as reported at the time of the
	 * call.
	 */
	public static Size getScreenSize(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int h = display.getHeight();
		int w = display.getWidth();
		return new Size(w, h);
	}


	/**
	 * Opens the Uri through the ContentResolver and gives 0x0 on any failure. If opening throws,
	 * is stays null and the close in finally fails silently.
	 */
	public static Size getImageSizeFromUri(Context context, Uri uri){
		InputStream is = null;
		Size res = null;
		try {
			is = context.getContentResolver().openInputStream(uri);
			res = readImageSize(is, false);
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
			res = new Size(0, 0);    	
		}
		finally{
			try {is.close();} catch (Exception e) {}
		}
		return res;
	}

	/**
	 * The Uri's path component is used directly as a filesystem path.
	 */
	public static Size getImageSizeFromFile(Uri uri) {
		InputStream is = null;
		Size res = null;
		try {
			is = new FileInputStream(new File(uri.getPath()));
			res = readImageSize(is, false);
		} catch (Exception e) {    	
			LogUtil.logError(TAG, e);
			res = new Size(0, 0);
		}
		finally{
			try {is.close();} catch (Exception e) {}
		}

		return res;
	}





	/**
	 * Null sizes give 0x0; otherwise the result is computeScaledSize on the unpacked dimensions.
	 */
	public static Size computeFitSize(Size source_size,Size target_size){
		if((source_size == null) || (target_size == null)){
			return new Size(0, 0);
		}else{
			int sourceW = source_size.width;
			int sourceH = source_size.height; 

			int targetW = target_size.width;
			int targetH = target_size.height;

			return computeScaledSize(sourceW, sourceH, targetW, targetH);
		}
	}

	/**
	 * With inJustDecodeBounds set, only the header is parsed and no pixels are allocated, so the
	 * decode's return value is ignored and the size is read from outWidth and outHeight. Those
	 * fields come back as -1, not 0, when the data isn't a decodable image. closeStream decides
	 * whether this method or the caller closes the stream.
	 */
	public static Size readImageSize(InputStream stream, boolean closeStream){
		Size res=null;
		if(stream == null){
			res = new Size(0, 0);
		}else{
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(stream, null, options);

				res=new Size(options.outWidth, options.outHeight);
			} catch (Exception e) {
				LogUtil.logError(TAG, e);
				res = new Size(0, 0);
			}
			finally{
				if ((stream != null) && closeStream) {
					try { 
						stream.close(); 
					} catch (Exception ee) {}
				}
			}
		}

		return res;
	}

	/**
	 * Does the same bounds-only read as readImageSize, but opens the source by name with the
	 * loaders' URL-or-file rule and always closes it. Null or empty names and any exception give
	 * 0x0, so a returned Size is never null.
	 */
	public static Size getImageSize(String fileName){
		InputStream stream = null;
		Size res = null;
		try {
			if(fileName == null || fileName.equals("")){
				res = new Size(0, 0);
			}else{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				if (fileName.contains("http://")||fileName.contains("https://")||fileName.contains("rtsp://")) {
					stream = new URL(fileName).openConnection().getInputStream();
				} else {                      	
					stream = new FileInputStream(fileName);
				}
				BitmapFactory.decodeStream(stream, null, options);
				res = new Size(options.outWidth, options.outHeight);
			}  	   	
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
			res = new Size(0, 0);
		}
		finally{
			try {
				// The stream is null for empty names or failed opens, and the resulting exception
				// is swallowed here.
				stream.close();
			} catch (Exception e) {}
		}
		return res;
	}


	/**
	 * Works like decodeDrawable but produces a Bitmap. It closes the caller's stream once both
	 * size pairs are nonzero. When either pair has a zero, it returns null early without closing
	 * the stream.
	 */
	public static Bitmap decodeBitmapStream(InputStream stream, int imageWidth, int imageHeight, int expectedWidth, int expectedHeight){
		Bitmap res = null;
		if(stream == null){
		}else{
			if((imageWidth == 0) || (imageHeight == 0)){
				LogUtil.logError(TAG, "image with height is 0, decode bitmap fail, return null");
				return res;
			}else if((expectedWidth == 0) || (expectedHeight == 0)){
				LogUtil.logError(TAG, "expected with height is 0, decode bitmap fail, return null");
				return res;
			}else{
				SkipInputStream skipstream = null;
				try {
					skipstream = new SkipInputStream(stream);
					BitmapFactory.Options options = createDecodeOptions(imageWidth, imageHeight, expectedWidth, expectedHeight);
					res = BitmapFactory.decodeStream(skipstream, null, options);
				}  
				catch (Exception e) {
					LogUtil.logError(TAG, e);
				}
				catch (Error err) {
					System.gc();
					LogUtil.logError(TAG, err);
				}
				finally{
					try {
						stream.close();
					} catch (Exception e) {}
					try {
						skipstream.close();
					}catch (Exception ee) {}
				}	
			}
		}

		return res;
	}


	/**
	 * Bitmap counterpart of loadDrawable: getImageSize reads the bounds through one stream and the
	 * pixels are decoded through a second, so URL sources are fetched twice.
	 */
	public static Bitmap loadBitmap(String fileName, int foldWidht, int foldHeight) {
		Bitmap res = null;
		if(fileName != null){
			if(foldWidht != 0 && foldHeight != 0){
				Size imgRes = getImageSize(fileName);
				SkipInputStream skipstream = null;
				InputStream stream = null;
				try {
					BitmapFactory.Options options = createDecodeOptions(imgRes.width, imgRes.height, foldWidht, foldHeight);
					if (fileName.contains("http://")||fileName.contains("https://")||fileName.contains("rtsp://")) {
						stream = new URL(fileName).openConnection().getInputStream();
					} else {
						stream = new FileInputStream(fileName);
					}
					skipstream = new SkipInputStream(stream);
					res = BitmapFactory.decodeStream(skipstream, null, options);
				}catch (Exception e) {
					LogUtil.logError(TAG, e);
				}
				catch (Error err) {
					System.gc();
					LogUtil.logError(TAG, err);
				}
				finally{
					try { 
						stream.close();
					} catch (Exception ee) {}
					try { 
						skipstream.close(); 
					} catch (Exception ee) {}
				}
			}
			else{
				LogUtil.logError(TAG, "expected with height is 0, decode bitmap fail, return null");
			}
		}
		return res;
	}
	
	
	/**
	 * Bitmap counterpart of loadDrawableSampled, where decodeBitmapStream closes the stream it is
	 * given.
	 */
	public static Bitmap loadBitmapSampled(String fileName, int imgWidht, int imageHeight, int resWidh, int resHeight)
	{
		Bitmap res = null;
		if(fileName != null){
			if(imgWidht != 0 && imageHeight != 0){
				if(resWidh != 0 && resHeight != 0){
					InputStream stream = null;
					try {
						if (fileName.contains("http://") || fileName.contains("https://") || fileName.contains("rtsp://")) {
							stream = new URL(fileName).openConnection().getInputStream();
						} else {
							stream = new FileInputStream(fileName);
						}
						res = decodeBitmapStream(stream, imgWidht,imageHeight, resWidh, resHeight);
					} catch(Exception e)
					{
						LogUtil.logError(TAG, e);
					}
					catch (Error err) {
						System.gc();
						LogUtil.logError(TAG, err);
					}
					finally{
						try { 
							if (stream != null) stream.close();
						} catch (Exception ee) {}
					}
				}else{
					LogUtil.logError(TAG, "expected with height is 0, decode bitmap fail, return null");
				}	
			}else{
				LogUtil.logError(TAG, "image with height is 0, decode bitmap fail, return null");
			}
		}
		return res;  	
	}

	/**
	 * Unlike loadDrawableFit, null sizes return null without logging.
	 */
	public static Bitmap loadBitmapFit(String fileName, Size imageRes, Size expectedRes)
	{
		Bitmap res=null;
		if(imageRes != null && expectedRes != null){
			res = loadBitmapSampled(fileName, imageRes.width, imageRes.height, expectedRes.width, expectedRes.height);
		}
		return res;
	}

	/**
	 * Builds decode options whose inSampleSize shrinks the image by the largest power of two that
	 * still leaves it at least as large as the aspect-fit size from computeScaledSize. If either
	 * size pair has a zero, it logs and uses a fixed sample size of 4, so callers still get a
	 * reduced decode.
	 */
	public static BitmapFactory.Options createDecodeOptions(int imageWidth, int imageHeight, int expectedWidth, int expectedHeight) {
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither = false;                     //Disable Dithering mode
		options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable = false;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		options.inJustDecodeBounds = false;
		// outWidth and outHeight are set before the loop below halves these same variables, so the
		// options keep the original size.
		options.outWidth = imageWidth;
		options.outHeight = imageHeight;


		if((imageWidth == 0) || (imageHeight == 0)){
			LogUtil.logError(TAG, "image with height is 0, decode bitmap fail, return null");
			options.inSampleSize = 4;
		}else if((expectedWidth == 0) || (expectedHeight == 0)){
			LogUtil.logError(TAG, "expected with height is 0, decode bitmap fail, return null");
			options.inSampleSize = 4;
		}else{
			Size reSize = computeScaledSize(imageWidth, imageHeight, expectedWidth, expectedHeight);
			int scaleW = reSize.width;
			int scaleH = reSize.height;

			// Largest power-of-two sample size that keeps the image at least as big as the scaled size
			int scale = 1;
			// Example: 4000x3000 fitted to 1080x1920 gives a scaled size of 1440x1080. Halving to
			// 2000x1500 stays at or above it, but the next halving would give 1000, below 1440, so
			// the loop stops with scale 2. If the scaled size exceeds the image, as when
			// upscaling, the loop exits at once with scale 1.
			while (true) {
				if ((imageWidth / 2 < scaleW) || (imageHeight / 2 < scaleH)) {
					break;
				}
				imageWidth /= 2;
				imageHeight /= 2;
				scale *= 2;
			}
			options.inSampleSize = scale;
		}

		return options;
	}


}
