/*
 * Turns text into iText phrases whose fonts are chosen per character by the registry's selector.
 * toStyledPhrase builds and stores a new selector for each size and style. toPhrase reuses the
 * last stored selector and returns null until toStyledPhrase has produced one.
 */
package com.soldarix.core.font;

import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.FontSelector;

/**
 * 
 * Font of application support
 * 
 */
public class PdfPhrases {

	private static FontSelector selector = null;

	public static com.lowagie.text.Phrase toPhrase(String text) {
		Phrase phrase = null;
		if (selector != null)
			phrase = selector.process(text);
		return phrase;
	}

	public static com.lowagie.text.Phrase toStyledPhrase(String text, float size, int style) {
		selector = FontRegistry.createSelector(size, style);
		Phrase phrase = null;
		if (selector != null)
			phrase = selector.process(text);
		return phrase;
	}

}
