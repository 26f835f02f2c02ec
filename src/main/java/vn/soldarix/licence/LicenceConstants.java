/*
 * Shared constants for the licence client: result and error codes returned by LicenceManager, the
 * text response codes ResponseCode parses, request parameter names, preference keys, the server
 * public key and the endpoint URLs. The endpoints are built once, at class load, from a base URL
 * read from a system property with a default. onServer lets a request re-point such a URL if that
 * property has changed since.
 */
package vn.soldarix.licence;

public class LicenceConstants {
	public static final String DF_WF_PREFIX 						= "DF-WF";
	public static final String DF_BL_PREFIX 						= "DF-BL";
	public static final String DF_EM_PREFIX 						= "DF-EM";
	
	/**
	 * Splits a decrypted server reply into a response code and optional extra data, as in
	 * "R_AOK--payload".
	 */
	public static final String SEPARATOR 							= "--";

	/**
	 * Results share one int space: the three success results below are negative and the error
	 * codes positive. RESULT_UNREGISTERED is positive even though deregistration accepts it
	 * without retrying.
	 */
	public static final int RESULT_NONE 							= 0;

	// Activation Result
	public static final int RESULT_ACTIVATE_OK						= -1;
	public static final int RESULT_RESTORE_OK						= -2;
	public static final int RESULT_DEACTIVATE_OK					= -3;

	// Error Code
	public static final int ERROR_INVALID_URI 						= 1;
	public static final int ERROR_HTTP_FAILURE 						= 2;
	/**
	 * LicenceManager also reports this when decrypting the server reply gives an empty string.
	 */
	public static final int ERROR_NO_KEY_PAIR 						= 3;
	public static final int ERROR_EMPTY_RESPONSE 					= 4;
	public static final int RESULT_UNREGISTERED 					= 5;
	public static final int RESULT_INVALID_KEY 						= 6;
	public static final int RESULT_LIMITED_KEY						= 7;
	public static final int ERROR_ABORTED 							= 8;
	
	
	// HOST (the setting starprint.licence.url, by default the given address)
	private static final String SERVER_BASE_URL 					= System.getProperty("starprint.licence.url", "http://203.0.113.10:8091");
	private static final String AUTHENTICATION_URL					= SERVER_BASE_URL + "/LicenceServer/authentication/";

	/** A server URL on the server the setting starprint.licence.url names, by default the given one. */
	static String onServer(String url) {
		// Example: with base B, "B/LicenceServer/authentication/commit" becomes the current
		// property value plus "/LicenceServer/authentication/commit". A null URL, or one not
		// starting with the base, comes back unchanged, and an unchanged property gives back the
		// input.
		return url != null && url.startsWith(SERVER_BASE_URL)
				? System.getProperty("starprint.licence.url", SERVER_BASE_URL) + url.substring(SERVER_BASE_URL.length())
				: url;
	}
	
	// Keys
	public static final String PUBLIC_KEY							= "MIGfMA0GCSqGSIb3DQEBA"
			+ "QUAA4GNADCBiQKBgQCdXHy6Czwyyv1IZ"
			+ "AU07Bm+qq974fVF1aTSFlOMp5LH5Tefx"
			+ "UE1epwstNVUBb/4bMexRyf1zCGGum6hs"
			+ "0SspuO7i1I9+KB0XryXMiaWWtt+CS2gj"
			+ "Stxi/yZEFnD9CPwCIpwmlnqL8RCZFSrp"
			+ "VT7aqCGm5A7/6lt47zOC8uEcuYRYQIDA"
			+ "QAB";
	
	// Preferences
	public static final String PREF_ACTIVATED_KEY					= "k_atd";
	public static final String PREF_RSC_KEY							= "k_rsc";
	
	//URLs
	public static final String REGISTER_URL 						= AUTHENTICATION_URL + "register";
	/**
	 * Commit and rollback both receive, via SessionRequest, the extra data taken from the last
	 * register or deregister reply.
	 */
	public static final String COMMIT_URL 							= AUTHENTICATION_URL + "commit";
	public static final String ROLLBACK_URL 						= AUTHENTICATION_URL + "rollback";
	public static final String DEREGISTER_URL 						= AUTHENTICATION_URL + "deregister";
	
	// Request Parameters
	public static final String PARAM_PLK 							= "K_PLK";
	public static final String PARAM_DVI 							= "K_DVI";
	public static final String PARAM_ULK 							= "K_ULK";
	public static final String PARAM_SID 							= "K_SID";
	public static final String PARAM_WMC 							= "K_WMC";
	public static final String PARAM_BMC 							= "K_BMC";
	public static final String PARAM_MFT 							= "K_MFT";
	public static final String PARAM_BDC 							= "K_BDC";
	public static final String PARAM_EML 							= "K_EML";
	public static final String PARAM_PKG 							= "K_PKG";
	public static final String PREFIX_WI	 						= "WI_";
	public static final String PREFIX_EM	 						= "EM_";
	public static final String PREFIX_AD	 						= "AD_";

	// RESPONSE CODE
	public static final String RESPONSE_ACTIVATE_OK					= "R_AOK";
	/**
	 * These codes open a decrypted reply; ResponseCode.fromString matches them exactly and
	 * case-sensitively.
	 */
	public static final String RESPONSE_RESTORE_OK					= "R_ROK";
	public static final String RESPONSE_INVALID_KEY					= "R_IVK";
	public static final String RESPONSE_LIMITED_KEY					= "R_LMK";
	public static final String RESPONSE_DEACTIVATE_OK				= "R_DOK";
	public static final String RESPONSE_UNREGISTERED				= "R_URT";
	
}
