/*
 * Builds iText FontSelectors from a fixed list of fallback font families looked up in the device
 * font folder. The first createSelector call registers the folder and loads each listed font once
 * into a shared static list, and later calls reuse that list. Every selector receives all loaded
 * fonts, set to the requested size and style. They are added in list order, so earlier families
 * are tried first for each character.
 */
package com.soldarix.core.font;

import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontSelector;

import java.util.ArrayList;

/**
 * Font of application support
 */
class FontRegistry {

	/**
	 * The device's font folder; the setting starprint.fonts.dir points it elsewhere (a host
	 * without /system/fonts, e.g. the Robolectric runs).
	 */
	private static final String fontDir = System.getProperty("starprint.fonts.dir", "/system/fonts");

	private static final String[][] fallbackFonts = new String[][] { { "roboto regular", BaseFont.IDENTITY_H },
			{ "MotoyaLMaru", BaseFont.IDENTITY_H }, { "code2000", BaseFont.IDENTITY_H },
			{ "NanumGothic", BaseFont.IDENTITY_H },

			// Droid series
			{ "droid serif", BaseFont.IDENTITY_H }, { "droid sans armenian", BaseFont.IDENTITY_H },
			{ "droid sans ethiopic", BaseFont.IDENTITY_H }, { "droid sans georgian", BaseFont.IDENTITY_H },
			{ "droid sans hebrew", BaseFont.IDENTITY_H }, { "droid sans thai", BaseFont.IDENTITY_H },
			{ "droid arabic naskh", BaseFont.IDENTITY_H }, { "droid sans tamil", BaseFont.IDENTITY_H },
			{ "droid sans devanagari", BaseFont.IDENTITY_H }, { "droid sans mono", BaseFont.IDENTITY_H },
			{ "droid sans fallback", BaseFont.IDENTITY_H }, };

	private static ArrayList<Font> loadedFonts = null;

	static FontSelector createSelector(float pfSize, int nStyle) {
		FontSelector selector = null;
		loadFonts();

		// A negative size or style returns null, but the fonts are still loaded first.
		if (pfSize < 0 || nStyle < 0)
			return selector;

		selector = new FontSelector();
		for (Font f : loadedFonts) {
			// The shared Font objects are changed in place, so the most recent size and style stay
			// on them for every selector.
			f.setSize(pfSize);
			f.setStyle(nStyle);
			try {
				selector.addFont(f);
			} catch (Exception ignored) {
			}
		}

		return selector;
	}

	private static void loadFonts() {
		if (loadedFonts == null) {
			FontFactory.registerDirectory(fontDir);
			loadedFonts = new ArrayList<Font>();

			for (String[] item : fallbackFonts) {
				try {
					Font f = FontFactory.getFont(item[0], item[1], true);
					// A family not found in the folder, or one without a base font, is skipped
					// without error.
					if (f != null && f.getBaseFont() != null)
						loadedFonts.add(f);
				} catch (Exception ignored) {
				}

			}
		}
	}

}
