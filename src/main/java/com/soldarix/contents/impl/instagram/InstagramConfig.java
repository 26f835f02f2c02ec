/*
 * Holds the client id, secret and callback URL that InstagramView.initApiClient passes to
 * InstagramClient.
 */
package com.soldarix.contents.impl.instagram;

public class InstagramConfig {
	public static final String clientId = "YOUR_INSTAGRAM_CLIENT_ID";
	public static final String clientSecret = "YOUR_INSTAGRAM_CLIENT_SECRET";
	public static final String callbackUrl = "starprint://starprint_callback";
}
