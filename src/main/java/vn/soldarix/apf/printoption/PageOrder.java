/*
 * String names for normal or reverse page order.
 */
package vn.soldarix.apf.printoption;

public class PageOrder {
	public static final String NORMAL = "normal";
	public static final String REVERSE = "reverse";
}
