/*
 * Holds fixed integer identifiers for bundled raw files as public constants, so code can refer to
 * each file by name.
 */
package vn.soldarix.apf.core;

/**
 * 
 * Raw file resource IDs
 *
 */
public final class FileResourceIds
{
	public static final int bin_apfbackend = 2131165184;
	public static final int bin_apffilter = 2131165185;
	public static final int bin_fxx = 2131165186;
	public static final int dat_test_page = 2131165187;
	public static final int etc_cups = 2131165188;
	public static final int etc_fxx = 2131165189;
	public static final int etc_gtpt = 2131165190;
	public static final int etc_samba = 2131165191;
	public static final int etc_sxp = 2131165192;
	public static final int rs_drv = 2131165194;
}
