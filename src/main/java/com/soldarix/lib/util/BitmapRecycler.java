/*
 * Releases memory and references held by views before they are thrown away. It can recycle
 * bitmaps, clear drawable callbacks and listeners, and walk a view hierarchy depth first.
 * recycleView does the full teardown, including backgrounds, drawing caches and child removal.
 * recycleViewTree only empties ImageViews. The recycleBitmap flag decides whether bitmaps are
 * actually recycled or only detached.
 */
package com.soldarix.lib.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.soldarix.lib.views.ImageViewAvoidRecycled;

public class BitmapRecycler {
	
	public static void recycleBitmap(Bitmap bitmap) {
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (Exception e) {}
	}

	/**
	 * Only a BitmapDrawable's bitmap is recycled. Any other drawable just has its callback
	 * cleared, so it no longer refers back to its view.
	 */
	public static void recycleDrawable(Drawable dw, boolean recycleBitmap) {
		if (dw != null && dw instanceof BitmapDrawable) {
			try {
				if (recycleBitmap) {
					if (((BitmapDrawable) dw).getBitmap() != null) {
						((BitmapDrawable) dw).getBitmap().recycle();
					}
				}
			} catch (Exception e) {
			}
		}

		if (dw != null)
			dw.setCallback(null);
	}

	/**
	 * 递归遍历View树，回收ImageView的Drawable.
	 */
	public static void recycleViewTree(View v, boolean recycleBitmap) {

		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			int count = g.getChildCount();

			for (int i = 0; i < count; i++) {
				recycleViewTree(g.getChildAt(i), recycleBitmap);
			}
		}

		if (v instanceof ImageView) {

			recycleDrawable(((ImageView) v).getDrawable(), recycleBitmap);

			((ImageView) v).setImageDrawable(null);
			((ImageView) v).setImageBitmap(null);
		}
	}

	public static void recycle2(ImageViewAvoidRecycled imageView) { imageView.recycle();}
	
	public static void recycleView(View v, boolean recycleBitmap) {
		if (v != null) {
		Drawable dw = v.getBackground();
		if (dw != null)
			dw.setCallback(null);

		if (recycleBitmap) {
			Bitmap cache = v.getDrawingCache();
			if (cache != null) {
				if (!cache.isRecycled()) {
					cache.recycle();
				}
			}
		}

		recycleDrawable(v.getBackground(), recycleBitmap);

		v.setBackgroundDrawable(null);

		// AdapterView throws on both setOnClickListener and removeAllViews, so each call is
		// skipped for it.
		if (!(v instanceof AdapterView))
			v.setOnClickListener(null);

		v.setOnTouchListener(null);

		v.destroyDrawingCache();

		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			int count = g.getChildCount();

			// Children are torn down before removeAllViews detaches them, because afterwards
			// getChildAt could no longer reach them.
			for (int i = 0; i < count; i++) {
				recycleView(g.getChildAt(i), recycleBitmap);
			}

			if (!(v instanceof AdapterView))
				((ViewGroup) v).removeAllViews();
		}

		if (v instanceof ImageView) {

			recycleDrawable(((ImageView) v).getDrawable(), recycleBitmap);

			((ImageView) v).setImageDrawable(null);
			((ImageView) v).setImageBitmap(null);
		}
		}
	}
}
