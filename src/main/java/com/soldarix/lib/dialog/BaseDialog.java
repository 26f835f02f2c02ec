/*
 * Dialog base that installs a back-key listener when it is built, sets its window width on every
 * start and offers empty hooks for subclasses. The back-key listener is cleared both by
 * setCancelable(false) and by onStop, so after a stop it stays absent until setupBackKey runs
 * again.
 */
package com.soldarix.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.soldarix.lib.util.DisplayUtils;

/**
 * Dialog class with back-key handling support.
 *
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
		setupBackKey();
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		setupBackKey();
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
		// Only a non-cancelable dialog drops the listener; passing true does not put it back.
		if (!flag) {
			setOnKeyListener(null);
		}
	}

	/**
	 * Hook for configuration changes.
	 * @param configuration New configuration.
	 */
	public void onConfigChanged(Configuration configuration) {
		// default do nothing
	}

	public void onBeforeShow() {
		// default do nothing
	}
	
	public void onAfterShow() {
		// default do nothing
	}
	
	protected void setupBackKey() {
		setOnKeyListener(new BackKeyListener(this));
	}

	public void onDismissed() {
		// default do nothing
	}

	private void updateWidth() {
		// Large screens get a fixed width of 480 pixels; other screens fill the parent width.
		setWidth(DisplayUtils.isLargeScreen(getContext()) ? 480 : WindowManager.LayoutParams.FILL_PARENT);
	}

	public void setWidth(int with) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = with;
		getWindow().setAttributes(params);
	}

	protected void setHeight(int height) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = height;
		getWindow().setAttributes(params);
	}

	protected int getScreenWidth() {
		return ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
	}

	protected int getScreenHeight() {
		return ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs inside super.onStart, so a subclass that sets its own width in onStart after
		// calling super overrides this width.
		updateWidth();
	}

	@Override
	protected void onStop() {
		super.onStop();
		setOnKeyListener(null);
	}
}
