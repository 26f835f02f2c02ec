package com.soldarix.starprint.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The Class NumberInputFilter
 */
class NumberInputFilter implements InputFilter {
	
	/** The editor */
	final NumberEditor editor;
			
	/**
	 * Instantiates a new number input filter
	 * @param editor the editor
	 */
	NumberInputFilter(NumberEditor editor) {
		this.editor = editor;
	}

	/* (non-Javadoc)
	 * @see android.text.InputFilter#filter(java.lang.CharSequence, int, int, android.text.Spanned, int, int)
	 */
	@Override
	public CharSequence filter(CharSequence source,
			int start, int end, Spanned dest,
			int dstart, int dend) {
		// Returning null keeps the input as typed. Deletions arrive with an empty source and pass
		// unchanged.
		if (source != null && source.length() != 0) {
			boolean removeZero = false;
			// A leading '0' is dropped only when the field is empty. Pasting "05" gives "5", and a
			// lone "0" gives "".
			if (dest.length() == 0) { // removing first zero
				removeZero = (source.charAt(0) == '0');
			}
			return source.subSequence(removeZero ? 1 : 0, end);
		}
		return null;
	}    	
}
