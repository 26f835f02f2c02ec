/*
 * Notifier icon button with a counter view that can be shown or hidden. Like MenuButton, it
 * reports clicks to its stored listener from its own touch and key overrides, and an optional XML
 * attribute sets whether the counter starts visible. ActionBarView toggles the counter through
 * setNotifyVisibility.
 */
package com.soldarix.starprint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.soldarix.starprint.R;
import com.soldarix.starprint.Styleables;

public class NotifierButton extends RelativeLayout {
	/**
	 * The txtCounter view from the inflated layout; only its visibility is changed here.
	 */
	private View counterView;
	private OnClickListener clickListener;

	public NotifierButton(Context context) {
		super(context);
		init(context, null, -1);
	}

	public NotifierButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, -1);
	}

	public NotifierButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		inflate(getContext(), R.layout.notification_icon_layout, this);
		counterView = findViewById(R.id.txtCounter);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, Styleables.NotifierButton);
			// With a non-negative defStyle the attributes are read again using that style as
			// default, after recycling the first array.
			if (defStyle >= 0) {
				a.recycle();
				a = context.obtainStyledAttributes(attrs, Styleables.NotifierButton, defStyle, 0);
			}

			// Defaults to false, so when attributes are given the counter is GONE unless the flag
			// is set; without attributes the layout's visibility is kept.
			boolean showNotification = a.getBoolean(0, false);
			counterView.setVisibility(showNotification ? View.VISIBLE : View.GONE);

			a.recycle();
		}
	}
	
	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		// Releasing Enter or D-pad center counts as a click; the key event is still dispatched
		// normally.
		if(action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER || 
				keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
			if(clickListener != null) clickListener.onClick(this);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any ACTION_UP counts as a click, before normal dispatch.
		if(ev.getAction() == MotionEvent.ACTION_UP) {
			if(clickListener != null) clickListener.onClick(this);
		}
		return super.dispatchTouchEvent(ev);
	}
	public void setNotifyVisibility(int visibility) {
		counterView.setVisibility(visibility);
	}
	
	/**
	 * Stores the listener without calling super, so clicks reach it only through the dispatch
	 * overrides.
	 */
	@Override public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}
}
