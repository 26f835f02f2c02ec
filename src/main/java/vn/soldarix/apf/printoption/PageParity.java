/*
 * String names selecting odd or even pages.
 */
package vn.soldarix.apf.printoption;

public class PageParity {
	public static final String ODD = "odd";
	public static final String EVEN = "even";
}
