/*
 * Integer entry field with minus and plus buttons, inflated from a layout and starting at 1. The
 * text field is the only state: getValue parses it on each call, returning INVALID_VALUE when it
 * is not a number, and every change from the buttons or from setValue goes through changeBy, which
 * keeps the result at 1 or more.
 */
package com.soldarix.starprint.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.soldarix.starprint.R;

public class NumberEditor extends LinearLayout implements View.OnClickListener {
	/**
	 * Integer.MIN_VALUE, returned by getValue when the text cannot be parsed as an int.
	 */
	public static final int INVALID_VALUE = Integer.MIN_VALUE;
	public static final int DEFAULT_VALUE = 1;
	
	private static final String MINUS_TEXT = "-";
	private static final String PLUS_TEXT = "+";
	
	private EditText valueField = null;

	public NumberEditor(Context context) {
		super(context);
		init(context);
	}
	
	public NumberEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NumberEditor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void changeBy(int by) {
		int value = getValue();
		// value + by can wrap: INVALID_VALUE - 1 overflows to Integer.MAX_VALUE, which is why the
		// check below tests that case on its own.
		int changed = value + by;
		// Any result at or below 1 is stored as 1. For example, 1 minus 1 gives 0, which is shown
		// as 1. A step down from INVALID_VALUE is also stored as 1. There is no upper limit.
		if(changed <= DEFAULT_VALUE || (value == INVALID_VALUE && by == -1)) changed = DEFAULT_VALUE;
		valueField.setText(String.valueOf(changed));
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.number_editor_layout, this, true);
		valueField = (EditText) findViewById(R.id.num_editor_value);
		valueField.setText(String.valueOf(DEFAULT_VALUE));
		installValueFilter();

		Button minus = (Button) findViewById(R.id.num_editor_btn_down);
		minus.setText(MINUS_TEXT);
		minus.setOnClickListener(this);

		Button plus = (Button) findViewById(R.id.num_editor_btn_up);
		plus.setText(PLUS_TEXT);
		plus.setOnClickListener(this);
	}
	
	private void addFilter(InputFilter filter) {
		if(filter == null) return; // ignore
		// Copies the current filters and appends the new one, so filters already on the field keep
		// working.
		InputFilter[] filters = valueField.getFilters();
		int len = filters == null ? 0 : filters.length;
		InputFilter[] newFilters = new InputFilter[len + 1];
		for (int i = 0; i < len; i++) newFilters[i] = filters[i];
		newFilters[len] = filter;
		valueField.setFilters(newFilters);
	}
	
	private void installValueFilter() {
		InputFilter numberOnlyFilter = new NumberInputFilter(this);
		addFilter(numberOnlyFilter);
	}
	
	public void resetIfInvalid() {
		// Empty, non-numeric or out-of-range text gives INVALID_VALUE and is replaced by 1; other
		// text, even 0 or a negative number, is left as is.
		if(getValue() == INVALID_VALUE) {
			valueField.setText(String.valueOf(DEFAULT_VALUE));
		}
	}
	
	public int getValue() {
		int entered = INVALID_VALUE;
		try {
			// Surrounding spaces are trimmed before parsing; any parse failure leaves entered at
			// INVALID_VALUE.
			entered = Integer.parseInt(valueField.getText().toString().trim());
		} catch (Exception e) {}
		return entered;
	}

	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.num_editor_btn_down:
			changeBy(-1);
			break;
		case R.id.num_editor_btn_up:
			changeBy(1);
			break;
		}
	}

	/**
	 * Replaces the whole filter array, including the filter added by installValueFilter, with a
	 * single length limit; a limit of 0 or less changes nothing.
	 */
	public void setMaxLength(int maxLen) {
		if(maxLen > 0) {
			valueField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLen)});
		}
	}
	
	/**
	 * Goes through changeBy, so the result is clamped: with 3 shown, setValue(7) steps by 4 to 7,
	 * and setValue(-5) steps by -8 and ends at 1. Because int math wraps, value plus the
	 * difference equals newValue even when the text is invalid.
	 */
	public void setValue(int newValue) {
		changeBy(newValue - getValue());
	}
}
