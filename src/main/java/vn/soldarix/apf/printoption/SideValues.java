/*
 * Names the three sides values that PrintOptions.setSides accepts; any other non-null string is
 * refused.
 */
package vn.soldarix.apf.printoption;

public class SideValues {
    public static final String ONE_SIDED = "one-sided";
    public static final String TWO_SIDED_SHORT_EDGE = "two-sided-short-edge";
    public static final String TWO_SIDED_LONG_EDGE = "two-sided-long-edge";
}
