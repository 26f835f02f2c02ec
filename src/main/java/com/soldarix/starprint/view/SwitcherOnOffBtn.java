/*
 * Image switch that shows an on or off picture and reports each state set to a ToggleListener. Its
 * SwitchClickListener is installed through super, while the public setOnClickListener only stores
 * a listener in a field, and touch listeners are refused. Enabling or disabling also sets the
 * state.
 */
package com.soldarix.starprint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soldarix.starprint.R;

public class SwitcherOnOffBtn extends ImageView{
	boolean on = true;
	private ToggleListener listener;
	OnClickListener clickListener;
	
	public SwitcherOnOffBtn(Context context) {
		this(context, null);
	}

	public SwitcherOnOffBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init() {
		// Runs in the constructor before any ToggleListener can be set, so no callback fires for
		// the initial on state.
		setOn(on);
		super.setOnClickListener(new SwitchClickListener(this));
		// Padding is in pixels: 20 left and right.
		setPadding(20, 0, 20, 0);
	}
	
	public void setOn(boolean on) {
		// Enabled states set full alpha and the matching image; disabled states only lower alpha
		// to 100 of 255 and keep the current image.
		if (on && isEnabled()){
			setAlpha(255);
			setImageResource(R.drawable.ic_switch_on_enable);
		} else if (on && !isEnabled()){
			setAlpha(100);
		} else if (!on && isEnabled()) {
			setAlpha(255);
			setImageResource(R.drawable.ic_switch_off_enable);
		} else if(!on && !isEnabled()){
			setAlpha(100);
		}
		
		this.on = on;
		// Called on every setOn, even when the state does not change.
		if ( listener!=null ){
			listener.onToggle(on);
		}
	}
	
	public boolean isOn() {
		return on;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The state follows enabled: setEnabled(false) turns the switch off at alpha 100 and the
		// listener receives false.
		setOn(enabled);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;	
	}
	
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		// touch listeners are ignored
	}
	
	public void setSwicherOnOffListener(ToggleListener listener) {
		this.listener = listener;
	}
}
