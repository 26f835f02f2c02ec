/*
 * Exposes raw resource ids as int constants under short names; dat_test_page reads its id from the
 * generated R.raw class, while the rest are written as literal ids.
 */
package com.soldarix.starprint;

/**
 * Holds the raw resource ids.
 */
public final class RawResourceIds{
    
    public static final int bin_apfbackend=0x7f070000;
    public static final int bin_apffilter=0x7f070001;
    public static final int bin_fxx=0x7f070002;
    public static final int dat_test_page=R.raw.dat_test_page;
    public static final int etc_cups=0x7f070004;
    public static final int etc_fxx=0x7f070005;
    public static final int etc_gtpt=0x7f070006;
    public static final int etc_samba=0x7f070007;
    public static final int etc_sxp=0x7f070008;
    public static final int mail_modify=0x7f070009;
    public static final int rs_drv=0x7f07000a;
    
}
