/*
 * Ad networks in order; fromIndex returns None for any index outside 1 to 3.
 */
package com.soldarix.starprint.ads;

public enum AdProvider
{
	None,
	Facebook,
	Amazon,
	Admob;
	
	public static AdProvider fromIndex(int index) {
		AdProvider[] values = AdProvider.values();
		if(0 < index && values.length > index)
			return values[index];
		else
			return None;
	}
}
