/*
 * Named int constants for the numbers three to six.
 */
package vn.soldarix.apf.printoption;

public class IntConstants {
	public static final int THREE = 3;
	public static final int FOUR = 4;
	public static final int FIVE = 5;
	public static final int SIX = 6;
}
