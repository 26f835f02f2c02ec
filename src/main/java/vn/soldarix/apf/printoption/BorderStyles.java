/*
 * String names for border styles, from none to single or double lines, each plain or thick.
 */
package vn.soldarix.apf.printoption;

public class BorderStyles {
	public static final String NONE = "none";
	public static final String DOUBLE = "double";
	public static final String DOUBLE_THICK = "double-thick";
	public static final String SINGLE = "single";
	public static final String SINGLE_THICK = "single-thick";
}
