/*
 * Holds plugin options and turns them into a plugin page URL; href is the only required field, and
 * a width or height of zero or less is left out.
 */
package com.soldarix.lib.facebook;

import java.util.Locale;

public class PluginParams {

	public String href = null; // required
	public Layout layout = Layout.standard;
	public int width = -1;
	public int height = -1;
	public boolean showFaces = false;
	public ColorScheme colorScheme = ColorScheme.light;
	public Verb verb = Verb.like;
	public Action action = Action.like;

	/**
	 * Returns null when href is null or empty. The action name picks the page, so follow gives
	 * follow.php, and verb fills action=. Locale is added only when non-empty, and href is
	 * appended last, as given.
	 */
	public String buildUrl(String locale) {
		String result = null;

		if (href != null && href.length() != 0) {
			String urlFormat = String.format(Locale.US,
					"https://www.facebook.com/plugins/%s.php",
					Action.values()[action.ordinal()].name());
			StringBuffer url = new StringBuffer(urlFormat).append('?');
			url.append("layout=").append(
					Layout.values()[layout.ordinal()].name());
			url.append('&').append("show_faces=").append(showFaces);
			if (width > 0)
				url.append('&').append("width=").append(width);
			if (height > 0)
				url.append('&').append("height=").append(height);
			url.append('&').append("action=").append(verb.name());
			url.append('&').append("colorscheme=").append(
					ColorScheme.values()[colorScheme.ordinal()].name());
			if (locale != null && locale.length() > 0)
				url.append('&').append("locale=").append(locale);
			url.append('&').append("href=").append(href);
			result = url.toString();
		}
		return result;
	}
}
