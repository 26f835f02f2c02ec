/*
 * Composite action bar that inflates a layout with an icon, a title, a menu button and a notifier
 * button, then routes the buttons' clicks to a menu popup and an ActionBarListener. The view
 * registers itself as click listener, and setOnClickListener passes that listener on to both
 * buttons, whose own touch and key overrides call it with the button as argument. onClick then
 * picks the action by the clicked view's id. XML attributes, when present, set the icon, the title
 * and each button's visibility.
 */
package com.soldarix.starprint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldarix.starprint.R;
import com.soldarix.starprint.Styleables;

public class ActionBarView extends RelativeLayout implements View.OnClickListener {
	private ActionBarListener actionListener;
	private MenuButton menuButton;
	private NotifierButton notifierButton;
	private ImageView iconView;
	private TextView titleView;
	/**
	 * Single listener shared by this bar and both buttons; init sets it to this view.
	 */
	private OnClickListener clickListener;

	public ActionBarView(Context context) {
		super(context);
		init(context, null, -1);
	}

	public ActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, -1);
	}

	public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		inflate(getContext(), R.layout.actionbar_layout, this);
		menuButton = (MenuButton) findViewById(R.id.menuButton);
		notifierButton = (NotifierButton) findViewById(R.id.notifierButton);
		titleView = (TextView) findViewById(R.id.app_name);
		iconView = (ImageView) findViewById(R.id.ic_app);
		// Must run after the buttons are found, because the override below hands the listener to
		// both of them.
		setOnClickListener(this);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ActionBarView);
			// A non-negative defStyle means the three-argument constructor ran, so the attributes
			// are read again with that style as default; the first array is recycled before it is
			// replaced.
			if (defStyle >= 0) {
				a.recycle();
				a = context.obtainStyledAttributes(attrs, Styleables.ActionBarView, defStyle, 0);
			}

			Drawable icon = a.getDrawable(0);
			String title = a.getString(1);
			// Index 3 is the menu flag and index 2 the notifier flag; both default to false, so a
			// button is GONE unless its attribute is set. Without attributes the layout's own
			// visibility stays.
			boolean showMenu = a.getBoolean(3, false);
			boolean showNotifier = a.getBoolean(2, false);
			
			if(icon != null) iconView.setImageDrawable(icon);
			if(title != null && !title.isEmpty()) titleView.setText(title);
			menuButton.setVisibility(showMenu ? View.VISIBLE : View.GONE);
			notifierButton.setVisibility(showNotifier ? View.VISIBLE : View.GONE);

			a.recycle();
		}
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		// Releasing Enter or D-pad center counts as a click on the bar; the key event still goes
		// on to the children.
		if(action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER || 
				keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
			if(clickListener != null) clickListener.onClick(this);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any ACTION_UP on the bar counts as a click; the event still reaches the children, so
		// when the press began on a button, that button's override then calls the listener again
		// with the button.
		if(ev.getAction() == MotionEvent.ACTION_UP) {
			if(clickListener != null) clickListener.onClick(this);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void onClick(View v) {
		// Calls with this bar's own id match neither case and do nothing.
		switch(v.getId()) {
		case R.id.menuButton:
			// The popup is shown anchored at the menu button before the ActionBarListener is told.
			menuButton.showMenu(v);
			if(actionListener != null) actionListener.onMenuClicked();
			break;
		case R.id.notifierButton:
			if(actionListener != null) actionListener.onNotifierClicked();
			break;
		}
	}

	public void setActionBarListener(ActionBarListener listener) {
		this.actionListener = listener;
	}

	public void setMeuBtnVisibility(int visibility) {
		menuButton.setVisibility(visibility);
	}
	public void setNotifierBtnVisibility(int visibility) {
		notifierButton.setVisibility(visibility);
	}
	/**
	 * Shows or hides the counter view inside the notifier button.
	 */
	public void setNotifyDotVisibility(int visibility) {
		notifierButton.setNotifyVisibility(visibility);
	}
	/**
	 * The new listener also replaces this bar's onClick on both buttons, so the menu popup and the
	 * ActionBarListener callbacks stay silent unless it forwards the clicks.
	 */
	@Override public void setOnClickListener(OnClickListener l) {
		clickListener = l;
		menuButton.setOnClickListener(clickListener);
		notifierButton.setOnClickListener(clickListener);
	}
}
