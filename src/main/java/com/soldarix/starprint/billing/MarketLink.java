package com.soldarix.starprint.billing;

import android.content.Context;

import com.soldarix.starprint.R;

/**
 * Addresses of an app's page in the build's store: the store app's link, the
 * web page, the page that tells about the app, and the store's name.
 */
public class MarketLink {

	/** Link that opens the page in the store app. */
	public final String marketUrl;

	/** The page on the web. */
	public final String webUrl;

	/** The web page that tells about the app. */
	public final String infoUrl;

	/** The store's name. */
	public final String label;

	private MarketLink(String marketUrl, String webUrl, String infoUrl, String label) {
		this.marketUrl = marketUrl;
		this.webUrl = webUrl;
		this.infoUrl = infoUrl;
		this.label = label;
	}

	/**
	 * @return the links of this app, or <code>null</code> when the store has
	 *         none
	 */
	public static MarketLink forCurrentApp(Context context) {
		return forPackage(context, context.getPackageName());
	}

	/**
	 * @return the links of the given package in the build's store, or
	 *         <code>null</code> for a store whose addresses the app does not
	 *         know (KDDI au)
	 */
	public static MarketLink forPackage(Context context, String packageName) {
		MarketLink link = null;
		switch (StoreProducts.currentStore) {
		case GOOGLE_PLAY: {
			String web = "https://play.google.com/store/apps/details?id=" + packageName;
			link = new MarketLink("market://details?id=" + packageName, web, web,
					context.getString(R.string.label_market_googleplay));
			break;
		}
		case AMAZON: {
			String web = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
			link = new MarketLink("amzn://apps/android?p=" + packageName, web, web,
					context.getString(R.string.label_market_amazon));
			break;
		}
		default:
			break;
		}
		return link;
	}
}
