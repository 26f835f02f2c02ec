/*
 * An ImageView that refuses to draw a bitmap that has already been recycled and logs draw failures
 * instead of throwing. recycle() releases the image and the background through BitmapRecycler.
 */
package com.soldarix.lib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.BitmapRecycler;

public class ImageViewAvoidRecycled extends ImageView{
	private final static String TAG = ImageViewAvoidRecycled.class.getSimpleName();
	public ImageViewAvoidRecycled(Context context){
		this(context, null);
	}

	public ImageViewAvoidRecycled(Context context, AttributeSet attrs){
		super(context, attrs, 0);
	}

	public ImageViewAvoidRecycled(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	/**
	 * Releases the image and background through BitmapRecycler, then detaches both so the view
	 * no longer references them.
	 */
	public void recycle(){
		BitmapRecycler.recycleDrawable(this.getDrawable(), true);
		this.setImageDrawable(null);
		this.setImageBitmap(null);
		BitmapRecycler.recycleDrawable(this.getBackground(), true);
		this.setBackgroundDrawable(null);
		// Also drops any cached drawing bitmap held by the view.
		this.destroyDrawingCache();
	}

	@Override
	protected void onDetachedFromWindow(){
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas){
		try{
			Drawable drawable = this.getDrawable();
			// Drawing a recycled Bitmap fails, so this returns before super.onDraw; drawables that
			// are not BitmapDrawables always draw.
			if (drawable != null && drawable instanceof BitmapDrawable){
				Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
				if (bmp != null && bmp.isRecycled()){
					LogUtil.logError(TAG, "Bitmap is recycled, cancel drawing of Imageview...");
					return;
				}
			}
			super.onDraw(canvas);
		}catch (Exception e){
			LogUtil.logError(TAG, e);
		}
	}
}
