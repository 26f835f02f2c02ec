package com.soldarix.starprint.view;

import android.view.View;

/**
 * The Class SwitchClickListener
 */
class SwitchClickListener implements View.OnClickListener {

	/** The button */
	final SwitcherOnOffBtn switcher;
	
	/** 
	 * Instantiates a new switch click listener
	 * 
	 * @param switcher the switcher
	 */
	SwitchClickListener(SwitcherOnOffBtn switcher) {
		this.switcher = switcher;
	}

	@Override
	public void onClick(View view) {
		// The state is flipped first, so a forwarded click sees the new value. Forwarding is
		// skipped when no listener is set.
		switcher.setOn(!switcher.on);
		if (switcher.clickListener != null)
			switcher.clickListener.onClick(view);
	}
}
