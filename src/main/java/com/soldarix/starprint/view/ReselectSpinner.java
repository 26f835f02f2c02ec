/*
 * Spinner that calls its item-selected listener again when setSelection gets the same position as
 * the previous call.
 */
package com.soldarix.starprint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class ReselectSpinner extends Spinner {
	/**
	 * -1 before any call, so the first setSelection never triggers the extra call.
	 */
	private int lastPosition = -1; 

	public ReselectSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override public void setSelection(int position) {
		super.setSelection(position);
		if(getOnItemSelectedListener() != null && lastPosition == position) {
			// Parent and view are passed as null and the id as 0, so listeners must not rely on
			// them.
			getOnItemSelectedListener().onItemSelected(null, null, position, 0);
		}
		lastPosition = position;
	}
	
}
