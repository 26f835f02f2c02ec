/*
 * Gives each resource its file name; BIN_FXX and ETC_FXX share the same name, so a name alone does
 * not identify one constant.
 */
package vn.soldarix.apf.core;

public enum ResourceFile {
    TEST_PAGE("test_page.png"),
    BIN_BACKEND("apfbackend"),
    BIN_FILTER("apffilter"),
    BIN_FXX("fxx"),
    ETC_CPS("cups"),
    ETC_SAMBA("samba"),
    ETC_GTPT("gtpt"),
    ETC_FXX("fxx"),
    ETC_SXP("sxp");

    public String fileName = null;

    private ResourceFile(String n) {
        fileName = n;
    }
}
