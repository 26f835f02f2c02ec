/*
 * Menu icon button that owns a MainMenuPopup, created at construction, and shows it anchored at a
 * given view. Clicks reach its listener through its own touch and key overrides rather than the
 * normal View click handling, and an optional XML attribute can replace the icon image.
 * ActionBarView sets that listener and calls showMenu when the button is clicked.
 */
package com.soldarix.starprint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soldarix.starprint.R;
import com.soldarix.starprint.Styleables;

public class MenuButton extends RelativeLayout {
	static final String TAG = MenuButton.class.getSimpleName();
	
	/**
	 * Created once in init and reused for every showMenu call.
	 */
	private MainMenuPopup menu = null;
	private ImageView iconView;
	private OnClickListener clickListener;

	public MenuButton(Context context) {
		super(context);
		init(context, null, -1);
	}

	public MenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, -1);
	}

	public MenuButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		inflate(getContext(), R.layout.menu_icon_layout, this);
		iconView = (ImageView) findViewById(R.id.imgMenu);
		menu = new MainMenuPopup(getContext());

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, Styleables.MenuButton);
			if (defStyle >= 0) {
				a.recycle();
				a = context.obtainStyledAttributes(attrs, Styleables.MenuButton, defStyle, 0);
			}

			// Attribute 0 is read as an integer resource id, -1 when missing, so only a positive
			// value replaces the layout's icon image.
			int icon = a.getInteger(0, -1);
			if(icon > 0) {
				// A failure to set the image is ignored and the layout's icon stays.
				try {
					iconView.setImageResource(icon);
				} catch (Exception e) {
				} finally {
					// Each branch recycles the array once, after its last read.
					if(a != null) {
						a.recycle();
					}
				}
			} else {
				if(a != null) {
					a.recycle();
				}
			}
		}
	}
	
	public void showMenu(View v) {
		menu.show(v);
	}
	
	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		// Releasing Enter or D-pad center is reported as a click; the event is still passed on.
		if(action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER || 
				keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
			if(clickListener != null) clickListener.onClick(this);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any ACTION_UP is reported as a click, before the usual dispatch.
		if(ev.getAction() == MotionEvent.ACTION_UP) {
			if(clickListener != null) clickListener.onClick(this);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Only stores the listener; super is not called, so the listener is reached through the two
	 * dispatch overrides above.
	 */
	@Override public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}
}
