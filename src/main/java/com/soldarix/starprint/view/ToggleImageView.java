/*
 * Image view that swaps its background between an on and an off resource each time it is clicked.
 * currentResId tracks the shown resource and decides isOn; setResources resets it to on, and
 * onAttachedToWindow draws it once the view is attached.
 */
package com.soldarix.starprint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldarix.starprint.R;

public class ToggleImageView extends LinearLayout implements View.OnClickListener {
	private int onResId = -1;
	private int offResId = -1;
	/**
	 * -1 until a resource is set; compared with onResId for isOn, so before setResources both are
	 * -1 and isOn is true.
	 */
	int currentResId = -1;
	ImageView imageView = null;

	public ToggleImageView(Context context) {
		super(context);
		init();
	}

	public ToggleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ToggleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.toggle_image_layout, this, true);
		imageView = (ImageView) findViewById(R.id.toggle_image_view);
		setOnClickListener(this);
	}
	
	public void setResources(int onResId, int offResId) {
		this.onResId = this.currentResId = onResId;
		this.offResId = offResId;
		if(imageView != null) {
			// The update is posted, so it runs later on the UI thread rather than inside this
			// call.
			this.post(new BackgroundUpdater(this));
		}
	}
	
	public boolean isOn() {
		return currentResId == onResId;
	}
	
	public void toggle() {
		// performClick reaches onClick through the listener set in init.
		performClick();
	}

	@Override protected synchronized void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(imageView != null) {
			int resId = onResId;
			// A positive currentResId wins over onResId; if neither is positive the background is
			// left unchanged.
			if(currentResId > 0) resId = currentResId;
			if(resId > 0) imageView.setBackgroundResource(resId);
			currentResId = resId;
		}
	}

	public void onClick(View v) {
		int resId = currentResId == onResId ? offResId : onResId;
		// A non-positive target leaves background and state unchanged, so clicks before
		// setResources do nothing.
		if(resId > 0) {
			imageView.setBackgroundResource(resId);
			currentResId = resId;
		}
	}
}
