/*
 * Groups an OnlineDriver with its print options and a string key.
 */
package com.soldarix.core.print.job;

import vn.soldarix.apf.printoption.PrintOptions;

public class PrinterBinding {

    public OnlineDriver driver = null;
    public PrintOptions options = null;
    public String key = null;
}
