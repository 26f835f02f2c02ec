/*
 * Eight string codes for writing modes, kept as constants so callers share the exact spellings.
 */
package vn.soldarix.apf.printoption;

public class WritingModes {
	public static final String BTLR = "btlr";
	public static final String BTRL = "btrl";
	public static final String LRBT = "lrbt";
	public static final String LRTB = "lrtb";
	public static final String RLBT = "rlbt";
	public static final String RLTB = "rltb";
	public static final String TBLR = "tblr";
	public static final String TBRL = "tbrl";
}
